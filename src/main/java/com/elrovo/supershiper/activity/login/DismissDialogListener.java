/*
 * Dialog button callback that only dismisses the dialog whose button was pressed. It keeps the
 * RegisterActivity it was created for but does not read it anywhere in this class.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DismissDialogListener implements DialogButtonListener {
                    final RegisterActivity activity;

    DismissDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
                    public void onButtonClick(MessageDialogBuilder builder) {
                        builder.dismiss();
                    }
                }

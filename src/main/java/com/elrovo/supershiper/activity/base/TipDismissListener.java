/*
 * Confirm-button callback for the ordinary message dialog; it dismisses the dialog passed to the
 * click and does nothing else.
 */
package com.elrovo.supershiper.activity.base;

import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.DialogButtonListener;

class TipDismissListener implements DialogButtonListener {
    final IBaseActivity activity;

    TipDismissListener(IBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}

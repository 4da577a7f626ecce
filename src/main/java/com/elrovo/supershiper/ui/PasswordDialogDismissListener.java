/*
 * Dialog button callback that closes the dialog whose button was pressed.
 */
package com.elrovo.supershiper.ui;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PasswordDialogDismissListener implements DialogButtonListener {
    final AlertPasswordActivity activity;

    PasswordDialogDismissListener(AlertPasswordActivity alertPasswordActivity) {
        this.activity = alertPasswordActivity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        // Only the dialog is dismissed; nothing else in the activity changes.
        dialog.dismiss();
    }
}

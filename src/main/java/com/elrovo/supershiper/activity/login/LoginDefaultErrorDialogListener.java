/*
 * Button listener for the dialog LoginResultHandler shows when a default-login reply comes back
 * without a success status; pressing it only closes that dialog.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginDefaultErrorDialogListener implements DialogButtonListener {
    final LoginResultHandler handler;

    LoginDefaultErrorDialogListener(LoginResultHandler loginresulthandler) {
        handler = loginresulthandler;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder messagedialogbuilder) {
        messagedialogbuilder.dismiss();
    }
}

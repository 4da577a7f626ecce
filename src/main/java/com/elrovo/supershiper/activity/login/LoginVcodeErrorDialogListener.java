/*
 * Button listener for the dialog LoginResultHandler shows when a verification-code login reply
 * lacks a success status; pressing it closes that dialog.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginVcodeErrorDialogListener implements DialogButtonListener {
    final LoginResultHandler handler;

    LoginVcodeErrorDialogListener(LoginResultHandler loginresulthandler) {
        handler = loginresulthandler;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder messagedialogbuilder) {
        messagedialogbuilder.dismiss();
    }
}

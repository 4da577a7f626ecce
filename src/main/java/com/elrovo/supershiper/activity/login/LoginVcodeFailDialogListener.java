/*
 * Button listener for the dialog LoginResultHandler shows when a verification-code request fails
 * with any fail code other than "0005"; a press closes the dialog.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginVcodeFailDialogListener implements DialogButtonListener {
    final LoginResultHandler handler;

    LoginVcodeFailDialogListener(LoginResultHandler loginresulthandler) {
        handler = loginresulthandler;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder messagedialogbuilder) {
        messagedialogbuilder.dismiss();
    }
}

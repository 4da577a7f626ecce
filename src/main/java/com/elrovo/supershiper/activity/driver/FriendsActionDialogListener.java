/*
 * Button callback for a message dialog on the friends screen; it dismisses the dialog it is handed
 * and changes nothing else.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

/**
 * Description:dialog callback
 *
 */
class FriendsActionDialogListener implements DialogButtonListener {
    final FriendsActionActivity activity;
    FriendsActionDialogListener(FriendsActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialogBuilder) {
        dialogBuilder.dismiss();
    }//onButtonClick()
}//FriendsActionDialogListener

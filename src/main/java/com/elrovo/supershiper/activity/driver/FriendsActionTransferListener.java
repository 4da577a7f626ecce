/*
 * Action callback on the friends screen that opens TransferNoteActivity from the friends activity;
 * it does not finish the friends screen.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.activity.transfer.TransferNoteActivity;
import com.elrovo.supershiper.widget.ActionCallback;

/**
 * Description:运单转发
 *
 */
class FriendsActionTransferListener implements ActionCallback{
    final FriendsActionActivity activity;
    FriendsActionTransferListener(FriendsActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        TransferNoteActivity.start(activity);
    }//onAction()
}//FriendsActionTransferListener

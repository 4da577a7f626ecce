/*
 * Confirm-button callback for the network-tip message dialog; a click only dismisses the dialog
 * that reported it and leaves the activity open.
 */
package com.elrovo.supershiper.activity.base;

import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.DialogButtonListener;

class NetworkTipDismissListener implements DialogButtonListener {
    final IBaseActivity activity;


    NetworkTipDismissListener(IBaseActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onButtonClick (MessageDialogBuilder builder){
        builder.dismiss();
    }
}

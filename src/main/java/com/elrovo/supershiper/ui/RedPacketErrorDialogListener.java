/*
 * Positive-button callback for the error dialog RedPacketGetHandler shows when a red-packet
 * request fails. Pressing it only dismisses the dialog.
 */
package com.elrovo.supershiper.ui;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RedPacketErrorDialogListener implements DialogButtonListener {

    private final RedPacketGetHandler handler;

    RedPacketErrorDialogListener(RedPacketGetHandler redPacketGetHandler) {
        this.handler = redPacketGetHandler;
    }


    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
    }
}

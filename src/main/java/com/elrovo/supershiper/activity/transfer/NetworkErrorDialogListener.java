/*
 * Button listener for the 网络不稳定 dialog that TransferPayHandler builds on a 6002 status; pressing
 * the button only dismisses the dialog.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class NetworkErrorDialogListener implements DialogButtonListener {
  final TransferPayHandler handler;
  
  NetworkErrorDialogListener(TransferPayHandler tTransferPayHandler) {
        handler=tTransferPayHandler;
  }
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
	}

}

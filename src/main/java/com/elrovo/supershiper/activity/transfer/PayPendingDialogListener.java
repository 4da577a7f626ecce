/*
 * Button listener for the 正在处理中 dialog that TransferPayHandler shows on an 8000 status; pressing
 * it just dismisses the dialog, with no follow-up request.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PayPendingDialogListener implements DialogButtonListener {
	 final TransferPayHandler handler;
	 PayPendingDialogListener(TransferPayHandler tTransferPayHandler) {
	       handler=tTransferPayHandler;
	    }
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
	}

}

/*
 * Handler that repositions the loading dialog's spinner image. Each message's arg1 and arg2 become
 * the image's left and right edges, while the dialog's top and bottom are kept.
 */
package com.elrovo.supershiper.widget;

import android.os.Handler;
import android.os.Message;

class LayoutHandler extends Handler {

    final LoadingDialog dialog;

    LayoutHandler(LoadingDialog owner){
	    this.dialog = owner;
    }

    @Override
    public void handleMessage(Message msg) {
	    dialog.spinnerImage.layout(msg.arg1, dialog.top, msg.arg2, dialog.bottom);
	    dialog.spinnerImage.postInvalidate();
    }
}

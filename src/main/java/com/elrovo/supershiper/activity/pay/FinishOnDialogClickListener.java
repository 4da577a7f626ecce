/*
 * Dialog button listener that finishes the owning PayForProductActivity whichever dialog or button
 * fires it; both callback arguments are ignored.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.DialogInterface;

class FinishOnDialogClickListener implements DialogInterface.OnClickListener {
    final PayForProductActivity activity;
    FinishOnDialogClickListener(PayForProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }
}

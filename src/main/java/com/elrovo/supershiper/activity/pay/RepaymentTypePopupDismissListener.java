/*
 * Popup dismiss handler that hides the repayment activity's noInfoLayout, undoing the visibility
 * set when the payment type popup was shown.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.PopupWindow;

class RepaymentTypePopupDismissListener implements PopupWindow.OnDismissListener {

	final RepaymentActivity activity;
	
	RepaymentTypePopupDismissListener(RepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.noInfoLayout.setVisibility(View.GONE);
	}

}

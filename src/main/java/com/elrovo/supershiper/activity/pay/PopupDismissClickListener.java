/*
 * Click handler that dismisses the popup window it was built with; it does not alter the stored
 * repayment type or the activity's labels.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

	final RepaymentActivity activity;
	
	private final PopupWindow popupWindow;
	
	PopupDismissClickListener(RepaymentActivity activity, PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}

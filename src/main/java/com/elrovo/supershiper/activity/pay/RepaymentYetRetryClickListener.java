/*
 * Retry click handler that requests the repaid order list again through the presenter with the
 * current pageIndex and pageSize as strings.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;

class RepaymentYetRetryClickListener implements View.OnClickListener {

	final RepaymentYetActivity activity;
	
	RepaymentYetRetryClickListener(RepaymentYetActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.presenter.getRepaymentOrderList(activity.pageIndex + "", activity.pageSize + "");
	}

}

/*
 * Click handler that reloads the repaid order list through the presenter, passing the activity's
 * current pageIndex and pageSize as strings.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;

class RepaymentYetRefreshClickListener implements View.OnClickListener {

	final RepaymentYetActivity activity;
	
	RepaymentYetRefreshClickListener(RepaymentYetActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.presenter.getRepaymentOrderList(activity.pageIndex + "", activity.pageSize + "");
	}

}

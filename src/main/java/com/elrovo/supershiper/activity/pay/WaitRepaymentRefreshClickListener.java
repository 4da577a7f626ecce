/*
 * Click handler that asks the presenter to reload the list of repayments still waiting, with no
 * paging arguments.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;

class WaitRepaymentRefreshClickListener implements View.OnClickListener {

	final WaitRepaymentActivity activity;
	
	WaitRepaymentRefreshClickListener(WaitRepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.presenter.getWaitRepaymentList();
	}

}

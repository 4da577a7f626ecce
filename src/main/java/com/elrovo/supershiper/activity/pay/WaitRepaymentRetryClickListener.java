/*
 * Retry click handler that asks the presenter again for the waiting-repayment list, with no paging
 * arguments.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;

class WaitRepaymentRetryClickListener implements View.OnClickListener {

	final WaitRepaymentActivity activity;
	
	WaitRepaymentRetryClickListener(WaitRepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.presenter.getWaitRepaymentList();
	}

}

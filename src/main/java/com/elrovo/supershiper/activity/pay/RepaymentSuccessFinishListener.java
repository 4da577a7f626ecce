/*
 * Header close handler that finishes the repayment success activity when its header close control
 * is used.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class RepaymentSuccessFinishListener implements HeaderClickListener {

	final RepaymentSuccessActivity activity;
	
	RepaymentSuccessFinishListener(RepaymentSuccessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

}

/*
 * Header close handler that finishes the repaid-orders activity when its header close control is
 * used.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class RepaymentYetFinishListener implements HeaderClickListener {

	final RepaymentYetActivity activity;
	
	RepaymentYetFinishListener(RepaymentYetActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

}

/*
 * Closes the success screen when its header close button is pressed, with no other cleanup.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class OutMoneySuccessCloseListener implements HeaderClickListener{
	final OutMoneySuccessActivity activity;
	
	OutMoneySuccessCloseListener(OutMoneySuccessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}
}

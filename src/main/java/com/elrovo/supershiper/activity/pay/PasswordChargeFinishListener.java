/*
 * Header close handler that finishes the password charge activity when the header's close control
 * is used.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class PasswordChargeFinishListener implements HeaderClickListener {

	final PasswordChargeActivity activity;
	
	PasswordChargeFinishListener(PasswordChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

}

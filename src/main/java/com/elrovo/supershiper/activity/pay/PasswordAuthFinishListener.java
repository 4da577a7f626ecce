/*
 * Header close handler that finishes the password authentication activity when the header's close
 * control is used.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class PasswordAuthFinishListener implements HeaderClickListener {

	final PasswordAuthActivity activity;
	
	PasswordAuthFinishListener(PasswordAuthActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

}

/*
 * Header close handler that finishes the pay-for-product activity when its header close control is
 * used.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class PayForProductFinishListener implements HeaderClickListener {

	final PayForProductActivity activity;
	
	PayForProductFinishListener(PayForProductActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

}

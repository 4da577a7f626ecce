/*
 * Header close handler that finishes the pay detail activity when its header close control is
 * used.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.HeaderClickListener;

class PayDetailFinishListener implements HeaderClickListener {

	final PayDetailActivity activity;
	
	PayDetailFinishListener(PayDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

}

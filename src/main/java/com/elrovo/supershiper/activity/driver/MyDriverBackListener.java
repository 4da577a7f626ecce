/*
 * When the header's close callback fires, finishes the my-driver activity, returning to the
 * previous screen.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

class MyDriverBackListener implements HeaderClickListener {
	final MyDriverActivity activity;
	
	MyDriverBackListener(MyDriverActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}
}

/*
 * Header close callback that finishes the image-viewing activity it was built with.
 */
package com.elrovo.supershiper.activity.base;

import com.elrovo.supershiper.widget.HeaderClickListener;

class CloseImageListener implements HeaderClickListener {

	final ShowImageActivity activity;

	CloseImageListener (ShowImageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}

package com.elrovo.supershiper.widget;

import android.view.View;

/**
 * Passes a tap on the header container to the header's rightImageListener, if one is set.
 */
class RightImageClickListener implements View.OnClickListener {

	final HeaderLayout header;

	RightImageClickListener(HeaderLayout header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		if (header.rightImageListener != null) {
			header.rightImageListener.onAddClick();
		}
	}
}

package com.elrovo.supershiper.widget;

import android.view.View;

/**
 * Passes a tap on the header container to the header's leftImageListener, if one is set.
 */
class LeftImageClickListener implements View.OnClickListener {

	final HeaderLayout header;

	LeftImageClickListener(HeaderLayout header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		if (header.leftImageListener != null) {
			header.leftImageListener.onClose();
		}
	}
}

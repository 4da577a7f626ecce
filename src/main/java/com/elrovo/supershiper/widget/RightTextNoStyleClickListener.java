package com.elrovo.supershiper.widget;

import android.view.View;

/**
 * Passes a tap on the header container to the header's rightTextListener, if one is set.
 */
class RightTextNoStyleClickListener implements View.OnClickListener {

	final HeaderLayout header;

	RightTextNoStyleClickListener(HeaderLayout header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		if (header.rightTextListener != null) {
			header.rightTextListener.onAction();
		}
	}
}

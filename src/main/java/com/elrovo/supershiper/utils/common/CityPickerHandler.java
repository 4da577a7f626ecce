package com.elrovo.supershiper.utils.common;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (sent after a province, city or county pick) tells the SelectingListener that a
 * selection was made.
 */
class CityPickerHandler extends Handler {

	final CityPicker picker;

	CityPickerHandler(CityPicker picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && picker.selectingListener != null) {
			picker.selectingListener.onSelectingChanged(true);
		}
	}
}

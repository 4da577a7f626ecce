package com.elrovo.supershiper.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (sent after a pick) tells the picker's SelectingListener that a selection was made.
 */
class PickerHandler extends Handler {

	final FilterTruckLengthPicker picker;

	PickerHandler(FilterTruckLengthPicker picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && picker.selectingListener != null) {
			picker.selectingListener.onSelectingChanged(true);
		}
	}
}

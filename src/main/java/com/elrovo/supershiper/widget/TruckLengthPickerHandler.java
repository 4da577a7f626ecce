package com.elrovo.supershiper.widget;

import android.os.Handler;

/**
 * Receives message 1 after a pick; TruckLengthPicker only stores its SelectingListener, so the
 * message is not passed on.
 */
class TruckLengthPickerHandler extends Handler {

	final TruckLengthPicker picker;

	TruckLengthPickerHandler(TruckLengthPicker picker) {
		this.picker = picker;
	}
}

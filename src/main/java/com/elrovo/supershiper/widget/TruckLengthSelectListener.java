package com.elrovo.supershiper.widget;

import android.os.Message;

/**
 * Stores the selected entry's id as cityCode and as the string cityCodeString, then sends
 * message 1 to the picker's handler.
 */
class TruckLengthSelectListener implements SelectionListener {

	final TruckLengthPicker picker;
	TruckLengthSelectListener(TruckLengthPicker truckLengthPicker) {
		this.picker = truckLengthPicker;
	}

	@Override
	public void onItemSelected(int id, String text) {
		System.out.println("id-->" + id + "text----->" + text);
		// Empty text is ignored and the previous selection stays.
		if (!text.equals("") && text != null) {
			if (picker.cityCode != id) {

				System.out.println("endselect");

			}
			picker.cityCode = id;
			picker.cityCodeString = id + "";
			Message message = new Message();
			message.what = 1;
			picker.handler.sendMessage(message);
		}

	}

	@Override
	public void onItemChanged(int id, String text) {

	}
}

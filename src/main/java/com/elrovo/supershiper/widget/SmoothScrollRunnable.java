/*
 * Scrolls all picker items by a signed number of pixels, one pixel at a time. After each pixel it
 * sends message 1 to the picker's handler and pauses 2 ms. It then reports the row that ends up
 * centred to the selection listener.
 */
package com.elrovo.supershiper.widget;

import android.os.Message;

class SmoothScrollRunnable implements Runnable {

    private final int steps;

    final ScrollerNumberPicker picker;

    SmoothScrollRunnable(ScrollerNumberPicker picker,final int offsets){
    	this.picker = picker;
	steps = offsets;
    }

    @Override
    public void run() {
	// length is the pixel count and step its sign. An offset of 0 gives step -1 but moves nothing.
	int length = (steps > 0) ? steps : steps * -1;
	int step = (steps > 0) ? 1 : (-1);
	// Steps of 4 or -4 give three one-pixel moves here; the last pixel is moved below.
	while (length > 1) {
	    length--;
	    for (PickerItem item : this.picker.itemList) {
		item.move(step);
	    }
	    Message msg = new Message();
	    msg.what = 1;
	    this.picker.handler.sendMessage(msg);

	    try {
		Thread.sleep(2);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}

	// length is 1 here, or 0 when the offset was 0.
	for (PickerItem item : this.picker.itemList) {
	    item.move(length * step);
	}
	Message msg = new Message();
	msg.what = 1;
	this.picker.handler.sendMessage(msg);
	try {
	    Thread.sleep(2);
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	// Only the first centred item in list order is reported, and only when a listener is set.
	for (PickerItem item : this.picker.itemList) {
	    if (item.isAtCenter()) {
		if(this.picker.onSelectListener != null){
		    this.picker.onSelectListener.onItemSelected(item.index, item.text);
		}
		break;
	    }
	}

    }
}

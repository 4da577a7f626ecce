/*
 * Plays a fling on a ScrollerNumberPicker by calling moveItems with values that grow in steps of
 * 10 up to five item heights, sleeping 5 ms per step, then finishes the scroll.
 */
package com.elrovo.supershiper.widget;

class FlingRunnable implements Runnable {

    final ScrollerNumberPicker picker;

    private final int          direction;

    FlingRunnable(ScrollerNumberPicker picker, int directon){
        this.picker = picker;
	direction = directon;
    }

    @Override
    public void run() {
	int i = 0;
	for (i = 0; i < this.picker.itemHeight * 5; i += 10) {
	    try {
		Thread.sleep(5);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    // A positive direction passes positive values; any other direction passes the same values
	    // negated.
	    this.picker.moveItems((direction > 0) ? i : i * -1);
	}
	// After the loop, i is the first multiple of 10 at or past five item heights, so i - 10
	// repeats the last value used. For itemHeight 50 the loop ends at i = 250 and the final call
	// passes 240, or -240.
	this.picker.moveItems((direction > 0) ? (i - 10) : (i * -1 + 10));
	this.picker.finishScroll();

    }

}

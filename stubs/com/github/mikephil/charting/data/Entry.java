// A small replacement of MPAndroidChart 2.x's Entry, written for this project from its callers.
package com.github.mikephil.charting.data;

/** One value at an x index. */
public class Entry {
	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}
}

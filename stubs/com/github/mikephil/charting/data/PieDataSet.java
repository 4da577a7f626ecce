// A small replacement of MPAndroidChart 2.x's PieDataSet, written for this project from its callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices' values, their colours and the gap between slices. */
public class PieDataSet {
	final List<Entry> entries;
	final String label;
	List<Integer> colors = new ArrayList<Integer>();
	float sliceSpace;

	public PieDataSet(List<Entry> entries, String label) {
		this.entries = entries == null ? new ArrayList<Entry>() : entries;
		this.label = label;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public int getColor(int index) {
		return colors.isEmpty() ? 0xff8c8c8c : colors.get(index % colors.size());
	}
}

// A small replacement of MPAndroidChart 2.x's PieData, written for this project from its callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices' names (x values) and their data set. */
public class PieData {
	private final List<String> xVals;
	private final PieDataSet dataSet;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSet = dataSet;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}
}

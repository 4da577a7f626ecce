// A small replacement of MPAndroidChart 2.x's Legend, written for this project from its callers.
package com.github.mikephil.charting.components;

/** How the chart lists its slices' names: kept here, drawn by the chart. */
public class Legend {
	public enum LegendPosition { PIECHART_CENTER_BELOW }

	public enum LegendDirection { LEFT_TO_RIGHT }

	public enum LegendForm { CIRCLE }

	private LegendPosition position = LegendPosition.PIECHART_CENTER_BELOW;
	private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
	private LegendForm form = LegendForm.CIRCLE;
	private float xEntrySpace = 6f;
	private float yEntrySpace = 0f;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setDirection(LegendDirection direction) {
		this.direction = direction;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}
}

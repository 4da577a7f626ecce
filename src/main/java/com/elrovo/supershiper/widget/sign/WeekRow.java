package com.elrovo.supershiper.widget.sign;

import android.graphics.Canvas;

/**
 * One row of the sign-in calendar: seven day cells, filled in by CalendarCard.
 */
class WeekRow {

	final CalendarCard card;
	final int row;
	DayCell[] days = new DayCell[7];

	WeekRow(CalendarCard card, int row) {
		this.card = card;
		this.row = row;
	}

	void draw(Canvas canvas) {
		for (DayCell day : days) {
			if (day != null) {
				day.draw(canvas);
			}
		}
	}
}

/*
 * Lays out every row of a GridView at full height instead of scrolling, so the grid can sit inside
 * a scrolling parent.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge limit lets the grid measure all its rows. The shift keeps the size
		// clear of the two high bits that a measure spec uses for its mode.
		int measureSpec_Height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, measureSpec_Height);
	}

}

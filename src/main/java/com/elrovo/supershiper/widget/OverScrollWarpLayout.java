/*
 * Vertical LinearLayout whose content scroll follows a Scroller using an overshoot interpolator
 * with tension 0.75. getScrollerCurrY exposes the animated y offset.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class OverScrollWarpLayout extends LinearLayout {

	public final int getScrollerCurrY() {
		return scroller.getCurrY();
	}

	private Scroller scroller;

	public OverScrollWarpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(getContext(),
				new OvershootInterpolator(0.75F));
	}

	@Override
	public void computeScroll() {
		// While the scroller reports an active animation, the content moves to its current offset.
		// postInvalidate schedules another frame, which calls computeScroll again.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}

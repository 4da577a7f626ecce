// A small replacement of the Zrc list's SimpleFooter, written for this project from its callers.
package zrc.widget;

import android.content.Context;

/** The plain footer: the colour of the ring a ZrcListView draws at its foot while it loads more. */
public class SimpleFooter {
	int circleColor = 0xff888888;

	public SimpleFooter(Context context) {
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}
}

// A small replacement of the Zrc list's SimpleHeader, written for this project from its callers.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;

/** The plain header: keeps its colours and state. */
public class SimpleHeader implements Headable {
	private int textColor;
	private int circleColor;
	private int state;

	public SimpleHeader(Context context) {
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	@Override
	public void stateChange(int state, String message) {
		this.state = state;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
		return false;
	}

	@Override
	public void onPull(Context context, int offset) {
	}
}

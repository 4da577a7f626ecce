/*
 * Custom view that divides its height into 27 equal rows, draws one label per row, and maps a
 * touch's y position back to a row. The touched row is drawn in the highlight colour. It is
 * reported through StringResultCallback only when it differs from the previous one.
 */
package com.elrovo.supershiper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z (and #) index. Touching it reports the letter under the finger whenever it changes.
 */
public class CharacterSideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private StringResultCallback letterListener;
	/**
	 * Index of the touched row, or -1 when no finger is down.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CharacterSideBar(Context context) {
		this(context, null);
	}

	public CharacterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(StringResultCallback listener) {
		letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? 0xFF1DAA5C : 0xFF666666);
			float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Each label's baseline sits at the bottom of its row, and the label is centred
			// horizontally using its measured width.
			canvas.drawText(LETTERS[i], x, rowHeight * i + rowHeight, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, with height 540 and y 100, 100/540*27 = 5.0, so the row is 5, "F".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Clearing on release means the next touch reports its letter again, even if it is the
			// same one.
			chosen = -1;
		} else if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			if (letterListener != null) {
				letterListener.onResult(LETTERS[index]);
			}
		}
		invalidate();
		return true;
	}
}

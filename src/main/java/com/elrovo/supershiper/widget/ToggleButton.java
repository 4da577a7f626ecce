/*
 * On/off switch drawn as a rounded track with a round thumb. The constructor hands this view to a
 * ToggleSpringListener and a ToggleClickListener. toggle flips toggleOn, sets the spring's target
 * to 1 or 0 and notifies the listener. onSpringUpdate stores each spring value as thumbPosition
 * and redraws, so the thumb and the track colour animate together.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * On/off switch. A click flips it, tells the OnToggleListener, and a spring slides the thumb.
 */
public class ToggleButton extends View {

	boolean toggleOn = false;

	private OnToggleListener toggleListener;
	private final Spring spring;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	/** 0 = thumb at the left (off), 1 = thumb at the right (on). */
	private float thumbPosition = 0f;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		spring = SpringSystem.create().createSpring();
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		spring.addListener(new ToggleSpringListener(this));
		setOnClickListener(new ToggleClickListener(this));
	}

	public void setOnToggleChanged(OnToggleListener listener) {
		toggleListener = listener;
	}

	void toggle(boolean currentState) {
		// The new state is the negation of the argument, not of toggleOn, so the caller decides
		// which state is being flipped.
		toggleOn = !currentState;
		spring.setEndValue(toggleOn ? 1 : 0);
		if (toggleListener != null) {
			toggleListener.onToggle(toggleOn);
		}
	}

	void onSpringUpdate(double value) {
		thumbPosition = (float) value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		paint.setColor(0xFFCCCCCC);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(0xFF1DAA5C);
		// The green layer fades in with the thumb, for example half opacity (127) at position 0.5.
		// The value is clamped to 0..1 because a spring can overshoot its target.
		paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, thumbPosition))));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(0xFFFFFFFF);
		// The thumb centre moves from radius to width − radius. For a 100 × 40 view, radius is 20
		// and position 0.5 puts x at 50. The circle is 2 px smaller than the half-height, which
		// leaves a rim of track around it.
		float x = radius + thumbPosition * (getWidth() - 2 * radius);
		canvas.drawCircle(x, radius, radius - 2, paint);
	}
}

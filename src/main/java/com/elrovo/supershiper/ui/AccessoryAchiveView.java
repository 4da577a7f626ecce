/*
 * Custom view that first fills a white circle inset from every edge by a density-scaled margin.
 * Over the circle it strokes an arc whose paint fades from transparent to white around the view's
 * center. The sizes are scaled in the constructor. The arc's path, paint and bounds are built on
 * the first draw from the size at that moment and are reused for every later frame. setMaxValue
 * keeps maxValue between 0 and 100.
 */
package com.elrovo.supershiper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AccessoryAchiveView extends View {

	int progress = 0;
	int maxValue;
	private float strokeWidth = 20f;
	private float density = 0.25f;
	private float ringRadius = 40f;
	private float innerPadding = 6f;
	private float margin = 80f;
	private int rotation;

	private Path path;
	private Paint paint;
	private int ringInset = 8;
	private RectF arcRect;
	Handler handler = new AccessoryAnimHandler(this);

	public AccessoryAchiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// density becomes a quarter of scaledDensity. For example, at 3.0 it is 0.75, so
		// strokeWidth becomes 15, ringRadius 30, innerPadding 4.5 and margin 60.
		density = density * context.getResources().getDisplayMetrics().scaledDensity;
		strokeWidth = strokeWidth * density;
		ringRadius = ringRadius * density;
		innerPadding = innerPadding * density;
		margin = margin * density;
	}

	/**
	 * 设置总长度
	 */
	public void setMaxValue(int maxValue) {
		// Clamped in two steps: -5 becomes 0, 250 becomes 100, and 40 stays 40.
		this.maxValue = maxValue <= 0 ? 0 : maxValue;
		this.maxValue = this.maxValue <= 100 ? this.maxValue : 100;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBase(canvas);
		drawProgress(canvas);
	}

	public void drawBase(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// With FILL_AND_STROKE and a width of strokeWidth, the disk extends half a stroke beyond
		// rectF on each side.
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setStrokeWidth(strokeWidth);
		float left = margin;
		float top = margin;
		float right = this.getWidth() - margin;
		float bottom = this.getHeight() - margin;
		RectF rectF = new RectF(left, top, right, bottom);
		// A 360-degree sweep with useCenter true draws a whole filled oval. It is a circle only
		// when the view's width and height are equal.
		canvas.drawArc(rectF, 0, 360, true, paint);
	}

	public void drawProgress(Canvas canvas) {
		// The bounds and gradient are fixed on this first pass. If the view is later resized, the
		// arc keeps the old geometry.
		if (path == null) {
			int width = getWidth();
			int height = getHeight();
			int centerX = width / 2;
			int centerY = height / 2;
			// For example, a 300x200 view gives center (150,100) and radius min(150,100)-8 = 92.
			int radius = Math.min(centerX, centerY) - ringInset;

			path = new Path();
			paint = new Paint();

			arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
			// The gradient goes from transparent at 0 degrees to white as it comes back around to
			// 0, centered on the view.
			paint.setShader(new SweepGradient(width / 2, height / 2, new int[] { Color.TRANSPARENT, Color.WHITE }, new float[] { 0, 1f }));
		}
		// Clearing the path before each frame stops arcs from piling up across redraws.
		path.reset();
		// addArc takes a start angle and a sweep. With rotation 0, it starts at 30 degrees and
		// sweeps 170 degrees. A larger rotation raises both values.
		path.addArc(arcRect, rotation + 30, rotation + 170);
		canvas.drawPath(path, paint);
		float perAngle = 1.0f * progress / 100 * 360;
		int angle = (int) perAngle;
	}

}

// A small replacement of MPAndroidChart 2.x's PieChart, written for this project from its callers: it
// draws the slices, the hole, the centre text and a legend row plainly, without animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private PieData data;
	private String centerText;
	private boolean drawCenterText = true;
	private boolean drawHole = true;
	private boolean holeTransparent;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private float rotationAngle = 270f;
	private boolean rotationEnabled = true;
	private boolean usePercentValues;
	private final float density;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextSize(12 * density);
		textPaint.setColor(0xff333333);
	}

	public void setHoleColorTransparent(boolean transparent) {
		holeTransparent = transparent;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		// Only stored: this stub handles no touches, so the pie never turns under a drag, while in
		// MPAndroidChart a chart with rotation enabled can be spun by dragging.
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		// Only stored: this stub draws no values on the slices at all, while MPAndroidChart draws
		// each slice's value, as a percentage of the total when this is on.
		usePercentValues = enabled;
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public PieData getData() {
		return data;
	}

	public Legend getLegend() {
		return legend;
	}

	/** No animation here: the chart is drawn at once. */
	public void animateXY(int durationX, int durationY) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.getDataSet() == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		List<String> names = data.getXVals();
		float legendHeight = names.isEmpty() ? 0 : textPaint.getTextSize() * 2;
		float size = Math.min(getWidth(), getHeight() - legendHeight);
		if (size <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = size / 2f;
		float r = size / 2f;
		float sum = 0;
		for (int i = 0; i < set.getEntries().size(); i++) {
			sum += Math.abs(set.getEntries().get(i).getVal());
		}
		oval.set(cx - r, cy - r, cx + r, cy + r);
		float angle = rotationAngle;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < set.getEntries().size() && sum > 0; i++) {
			float sweep = 360f * Math.abs(set.getEntries().get(i).getVal()) / sum;
			paint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}
		if (drawHole) {
			// The hole shows the view's background: painted white unless it is to be transparent.
			paint.setColor(holeTransparent ? 0x60ffffff : 0xffffffff);
			canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
			// The inner hole is filled opaque white even after setHoleColorTransparent(true), so
			// only the ring out to transparentCircleRadius is translucent; in MPAndroidChart 2.x a
			// transparent hole lets what lies behind the chart show through.
			paint.setColor(0xffffffff);
			canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (drawCenterText && centerText != null) {
			String[] lines = centerText.split("\n");
			float lineHeight = textPaint.getTextSize() * 1.2f;
			float y = cy - (lines.length - 1) * lineHeight / 2f + textPaint.getTextSize() / 3f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, textPaint);
				y += lineHeight;
			}
		}
		// Legend: a filled circle in the slice's colour and its name, left to right, under the pie.
		textPaint.setTextAlign(Paint.Align.LEFT);
		float x = 0;
		float form = textPaint.getTextSize() / 2f;
		float space = legend.getXEntrySpace() * density;
		for (int i = 0; i < names.size(); i++) {
			x += form * 2 + space + textPaint.measureText(names.get(i)) + space;
		}
		x = Math.max(0, (getWidth() - x) / 2f);
		float ly = size + legendHeight / 2f + legend.getYEntrySpace();
		for (int i = 0; i < names.size(); i++) {
			paint.setColor(set.getColor(i));
			canvas.drawCircle(x + form, ly - form / 2f, form, paint);
			x += form * 2 + space;
			canvas.drawText(names.get(i), x, ly, textPaint);
			x += textPaint.measureText(names.get(i)) + space;
		}
	}
}

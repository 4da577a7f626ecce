// A small replacement of ViewPagerIndicator's CirclePageIndicator, written for this project from its callers.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, in a row, the current page's dot filled. It listens to the pager
 * and hands the page changes on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		pagePaint.setColor(0);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xffdddddd);
		fillPaint.setColor(0xffffffff);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	public void setPageColor(int color) {
		pagePaint.setColor(color);
		invalidate();
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	public void setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	/**
	 * Unlike the library, which throws IllegalStateException for a pager without an adapter, this
	 * stub accepts such a pager and then draws no dots.
	 */
	public void setViewPager(ViewPager pager, int initialPosition) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(initialPosition);
		currentPage = initialPosition;
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int pageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		int w = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - radius)) / 2f + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
	}

	/**
	 * This stub only forwards the scroll, so the filled dot jumps when onPageSelected runs; the
	 * library's indicator also slides the filled dot along with the drag.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}

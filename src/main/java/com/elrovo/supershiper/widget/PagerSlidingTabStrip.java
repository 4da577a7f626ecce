/*
 * Tab strip for a ViewPager. setViewPager must be called first: it installs a
 * PagerPageChangeListener built with this strip and builds one equal-width TextView tab per
 * adapter page, each with a PagerTabClickListener for its index. onDraw places an indicator line
 * from currentPosition and currentPositionOffset, which are package-level fields next to the
 * listener classes. scrollToChild moves the strip so a given tab comes into view.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager (titles from the adapter's getPageTitle), with an indicator
 * line under the current tab that follows the pager's scrolling.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	LinearLayout tabsContainer;
	ViewPager pager;
	/**
	 * Kept here because setViewPager replaces the pager's own listener with the strip's. Callers
	 * register through setOnPageChangeListener on the strip instead.
	 */
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition = 0;
	float currentPositionOffset = 0f;

	private int indicatorHeight;
	private int lastScrollX = 0;
	private final Paint indicatorPaint = new Paint();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fills the viewport so weighted tabs stretch across the full width when they fit.
		setFillViewport(true);
		// HorizontalScrollView normally skips onDraw. It is re-enabled here so the indicator gets
		// drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The indicator is 2 dp high, for example 6 px at density 3.
		indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(0xFF1DAA5C);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Replaces any listener set on the pager directly; this strip's listener takes over that
		// slot.
		pager.setOnPageChangeListener(new PagerPageChangeListener(this));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		invalidate();
	}

	/**
	 * Rebuilds the tabs from the pager adapter's titles.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Needs pager, and therefore setViewPager, to have been called already.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			// Width 0 with weight 1 gives each tab an equal share of the container.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// The indicator starts under the page the pager currently shows.
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// The target is the tab's left edge plus offset. lastScrollX skips scrollTo when the
		// target has not changed.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Also covers the time before any tabs exist, when the child count is 0.
		if (currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Between two pages the line sits between the two tabs in proportion to the offset.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of the two tabs' edges. At offset 0.25, with the current tab's left at
			// 0 and the next tab's at 200, the line's left is 0.25 × 200 + 0.75 × 0 = 50.
			left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
		}
		// The line runs along the bottom edge and is indicatorHeight tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}

/*
 * Keeps a sliding tab strip in step with its ViewPager. It records the scroll position and
 * fraction in the strip, scrolls the tab row to match and redraws it. Each callback is then
 * forwarded to the strip's delegate listener when one is set.
 */
package com.elrovo.supershiper.widget;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    PagerPageChangeListener(PagerSlidingTabStrip tst){
	strip = tst;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	strip.currentPosition = position;
	strip.currentPositionOffset = positionOffset;

	// The pixel offset is the fraction of the current tab's width: a 0.5 offset over a 200 px tab
	// scrolls 100 px past that tab.
	strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

	strip.invalidate();

	if (strip.delegatePageListener != null) {
	    strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
    }

    @Override
    public void onPageScrollStateChanged(int state) {
	// Once scrolling settles, the tab row realigns to the current item with no partial offset.
	if (state == ViewPager.SCROLL_STATE_IDLE) {
	    strip.scrollToChild(strip.pager.getCurrentItem(), 0);
	}

	if (strip.delegatePageListener != null) {
	    strip.delegatePageListener.onPageScrollStateChanged(state);
	}
    }

    @Override
    public void onPageSelected(int position) {
	if (strip.delegatePageListener != null) {
	    strip.delegatePageListener.onPageSelected(position);
	}
    }

}

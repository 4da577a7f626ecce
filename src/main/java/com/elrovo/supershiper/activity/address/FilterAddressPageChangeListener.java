package com.elrovo.supershiper.activity.address;

import android.support.v4.view.ViewPager;

import com.elrovo.supershiper.utils.LogUtils;

/**
 * Page changes of the province/city/area tabs. The pager adapter reloads the city and area
 * pages when they are instantiated, so a change of page only logs the new position.
 */
class FilterAddressPageChangeListener implements ViewPager.OnPageChangeListener {

	final FilterAddressActivity activity;

	FilterAddressPageChangeListener(FilterAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		LogUtils.log("FilterAddressActivity", "onPageSelected 当前位置:" + position);
	}

}

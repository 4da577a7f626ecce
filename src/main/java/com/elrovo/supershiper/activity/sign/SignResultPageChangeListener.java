/*
 * Relays ViewPager page selections to the owning SignResultActivity: each selected position goes
 * first to updateSlideDirection and then to slideCalendarCard, while scroll and scroll-state
 * events are ignored.
 */
package com.elrovo.supershiper.activity.sign;

import android.support.v4.view.ViewPager;

class SignResultPageChangeListener implements ViewPager.OnPageChangeListener {
    final SignResultActivity activity;

    SignResultPageChangeListener(SignResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        activity.updateSlideDirection(position);
        activity.slideCalendarCard(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

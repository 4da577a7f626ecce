package com.elrovo.supershiper.activity;

import android.support.v4.view.ViewPager;

import com.elrovo.supershiper.R;

final class BannerPageListener implements ViewPager.OnPageChangeListener {
    final SuperMainActivity activity;

    BannerPageListener(SuperMainActivity aSuperMainActivity) {
        activity = aSuperMainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (activity.bannerIndex == null || activity.dots == null) {
            return;
        }

        // Keeps bannerIndex equal to the page shown, including pages the user swiped to.
        activity.bannerIndex.getAndSet(arg0);

        // arg0 must be below dots.length. After the loop, the selected dot has the normal drawable
        // and every other dot has the abnormal one.
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[arg0].setBackgroundResource(R.drawable.home_banner_dot_normal);
            if (arg0 != i) {
                activity.dots[i].setBackgroundResource(R.drawable.home_banner_dot_abnormal);
            }
        }
    }
}

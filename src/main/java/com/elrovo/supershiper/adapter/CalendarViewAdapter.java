/*
 * Serves a fixed array of ready-made views as ViewPager pages: instantiateItem adds the stored
 * view and returns that same view as the page key, isViewFromObject compares by identity, and
 * destroyItem removes the view so it can be added again.
 */
package com.elrovo.supershiper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    private V[] views;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views[position]);
    }

    /**
     * Returns the held array itself, so changing its elements changes the pages.
     */
    public V[] getViews() {
        return views;
    }
}

/*
 * Click listener for one tab. It switches the strip's ViewPager to the page whose position was
 * fixed when the listener was created.
 */
package com.elrovo.supershiper.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;

    private final int          position;

    PagerTabClickListener(PagerSlidingTabStrip tab, final int position){
        
	strip = tab;

	this.position = position;
    }

    @Override
    public void onClick(View v) {
	strip.pager.setCurrentItem(position);
    }

}

/*
 * Hides the filter list and the mask when the mask's fade-out ends, but only if the controller has
 * no list open at that point.
 */
package com.elrovo.supershiper.activity.order;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final FilterPanelController panel;

    PanelAnimationListener(FilterPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A list shown again during the fade leaves listView set, so the views stay visible.
        if (panel.listView == null)
            panel.hideViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}

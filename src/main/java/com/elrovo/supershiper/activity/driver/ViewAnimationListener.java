/*
 * Listens to the mask's drop-down animation for ViewSwitchController. When the animation ends and
 * no panel is current, all panels and the mask are hidden and their animations cleared.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.animation.Animation;

class ViewAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ViewSwitchController controller;

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // A showView call during the animation sets currentView, so the end of the animation does
        // not hide the panel that was just shown.
        if(controller.currentView == null)
            controller.hideAllViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    ViewAnimationListener(ViewSwitchController viewswitchcontroller)
    {
        controller = viewswitchcontroller;
    }
}

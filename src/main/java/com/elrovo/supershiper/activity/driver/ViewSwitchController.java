package com.elrovo.supershiper.activity.driver;

import android.view.View;

/**
 * Shows one panel at a time inside contentView and hides it with an animation.
 */
class ViewSwitchController
{

    boolean viewShown;
    View currentView;
    final MyDriverActivity activity;

    public void showView(View view)
    {
        try
        {
            // Only one panel is visible at a time. The previous one is hidden before switching.
            if(currentView != null)
                currentView.setVisibility(8);
            currentView = view;
            // currentView is already set, so ending a running hide animation here leaves the views
            // visible.
            activity.contentView.clearAnimation();
            activity.contentView.setVisibility(0);
            currentView.setVisibility(0);
            viewShown = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Every hide sets both refresh flags and reloads the drivers, even when no panel was shown.
     */
    public void hideView()
    {
        try
        {
            if(currentView != null)
            {
                activity.contentView.clearAnimation();
                // The views are made gone only when this animation ends, in ViewAnimationListener.
                activity.contentView.startAnimation(activity.hideAnimation);
            }
            currentView = null;
            viewShown = false;
            activity.needRefresh = true;
            activity.needReload = true;
            activity.refreshDrivers();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    void hideAllViews()
    {
        activity.filterView.setVisibility(8);
        activity.sortView.setVisibility(8);
        activity.contentView.setVisibility(8);
        activity.filterView.clearAnimation();
        activity.sortView.clearAnimation();
        activity.contentView.clearAnimation();
    }

    /**
     * Must run before the first hide, so that the end of the animation hides the views.
     */
    void setupAnimation()
    {
        hideAllViews();
        activity.hideAnimation.setAnimationListener(new ViewAnimationListener(this));
    }

    ViewSwitchController(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
        viewShown = false;
    }
}

/*
 * Tracks which panel of MyDriverActivity is open over maskView. showView hides the previous panel
 * and shows the mask and the new panel. hideView starts the drop-down animation, clears the
 * current panel and marks the list for refresh, and ViewAnimationListener hides everything when
 * that animation ends. setupAnimation attaches that listener, so the hide-on-end step only happens
 * after it has run.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;

/**
 * Shows one panel at a time inside maskView and hides it with an animation.
 */
class ViewSwitchController
{

    /**
     * viewShown records whether a panel is open. It is written here but never read in this class.
     */
    boolean viewShown;
    /**
     * currentView is the open panel, or null once hideView has run.
     */
    View currentView;
    final MyDriverActivity activity;

    public void showView(View view)
    {
        try
        {
            // Only the previous panel is hidden, so the mask stays visible when switching straight
            // from one panel to another.
            if(currentView != null)
                currentView.setVisibility(View.GONE);
            currentView = view;
            // Clearing the mask's animation stops a drop-down left running by an earlier hide.
            activity.maskView.clearAnimation();
            activity.maskView.setVisibility(View.VISIBLE);
            currentView.setVisibility(View.VISIBLE);
            viewShown = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Every hide sets the refresh flag and reloads the drivers, even when no panel was shown.
     */
    public void hideView()
    {
        try
        {
            // The animation plays only if a panel was open. A hide with nothing shown skips it but
            // still sets needRefresh and calls updateSortArrows.
            if(currentView != null)
            {
                activity.maskView.clearAnimation();
                activity.maskView.startAnimation(activity.dropdownAnimation);
            }
            // currentView is cleared right after the animation starts, so ViewAnimationListener
            // sees null when it ends and hides all views.
            currentView = null;
            viewShown = false;
            activity.needRefresh = true;
            activity.updateSortArrows();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    void hideAllViews()
    {
        activity.lengthScroll.setVisibility(View.GONE);
        activity.orderList.setVisibility(View.GONE);
        activity.maskView.setVisibility(View.GONE);
        activity.lengthScroll.clearAnimation();
        activity.orderList.clearAnimation();
        activity.maskView.clearAnimation();
    }

    /**
     * Hides every panel and the mask at once, then attaches the end listener to dropdownAnimation.
     */
    void setupAnimation()
    {
        hideAllViews();
        activity.dropdownAnimation.setAnimationListener(new ViewAnimationListener(this));
    }

    ViewSwitchController(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
        viewShown = false;
    }
}

package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.widget.ListView;

/**
 * Shows one filter list at a time inside the shared container, and hides the container with an
 * animation.
 */
class FilterPanelController {
    final MyOrderActivity activity;
    ListView listView;
    private boolean listVisible;

    FilterPanelController(MyOrderActivity paramMyOrderActivity2) {
        this.activity = paramMyOrderActivity2;
        this.listVisible = false;
    }

    public void showList(ListView paramListView) {
        // Only one list is visible at a time, so the previous list is hidden before switching.
        if (this.listView != null)
            this.listView.setVisibility(View.GONE);
        this.listView = paramListView;
        // The list is assigned before the animation is cleared, so a pending end callback sees a
        // non-null list and keeps the views.
        this.activity.filterContainer.clearAnimation();
        this.activity.filterContainer.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.VISIBLE);
        this.listVisible = true;
    }

    public void hideList() {
        if (this.listView != null) {
            this.activity.filterContainer.clearAnimation();
            this.activity.filterContainer.startAnimation(activity.hideAnimation);
        }
        // A null list is what lets the animation end callback hide the views.
        this.listView = null;
    }

    void hideViews() {
        activity.filterBackground.setVisibility(View.GONE);
        activity.filterContainer.setVisibility(View.GONE);
        activity.filterBackground.clearAnimation();
        activity.filterContainer.clearAnimation();
    }

    void setupListeners() {
        hideViews();
        activity.filterMask.setOnClickListener(activity.filterClickListener);
        activity.statusTab.setOnClickListener(activity.filterClickListener);
        activity.hideAnimation.setAnimationListener(new PanelAnimationListener(this));
    }
}

/*
 * Controls the drop-down filter list and the dim mask behind it on the order list screen. showList
 * swaps in a list and shows both views at once. hideList only starts the mask fade-out, and
 * PanelAnimationListener hides the views when that animation ends, unless a list was shown again
 * in the meantime. setupListeners attaches that end callback, so it has to run before hideList is
 * used.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.widget.ListView;

class FilterPanelController {
    final MyOrderActivity activity;
    ListView listView;
    private boolean listVisible;

    FilterPanelController(MyOrderActivity activity) {
        this.activity = activity;
        this.listVisible = false;
    }

    public void showList(ListView list) {
        // Only one list is open at a time, so a previously shown list is hidden before the new one
        // replaces it.
        if (this.listView != null)
            this.listView.setVisibility(View.GONE);
        this.listView = list;
        // A fade-out that is still running is cancelled so the mask appears at once.
        this.activity.maskView.clearAnimation();
        this.activity.maskView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.VISIBLE);
        this.listVisible = true;
    }

    public void hideList() {
        if (this.listView != null) {
            this.activity.maskView.clearAnimation();
            this.activity.maskView.startAnimation(activity.maskOutAnimation);
        }
        // Nulling the list is what lets the fade-out's end callback hide the views; calling
        // showList before the fade ends sets it again and keeps them visible.
        this.listView = null;
    }

    void hideViews() {
        activity.statusListView.setVisibility(View.GONE);
        activity.maskView.setVisibility(View.GONE);
        activity.statusListView.clearAnimation();
        activity.maskView.clearAnimation();
    }

    void setupListeners() {
        hideViews();
        activity.orderTimeButton.setOnClickListener(activity.onClickListener);
        activity.orderStatusButton.setOnClickListener(activity.onClickListener);
        activity.maskOutAnimation.setAnimationListener(new PanelAnimationListener(this));
    }
}

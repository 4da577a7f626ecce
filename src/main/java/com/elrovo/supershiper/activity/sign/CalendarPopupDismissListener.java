/*
 * When the calendar popup closes, moves the pager back to page cardCount - 1, the page the
 * indicator opens on (10 with the default 11 cards).
 */
package com.elrovo.supershiper.activity.sign;

import android.widget.PopupWindow;

class CalendarPopupDismissListener implements PopupWindow.OnDismissListener {
    final SignResultActivity activity;
    CalendarPopupDismissListener(SignResultActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss() {
        activity.viewPager.setCurrentItem(activity.cardCount - 1);
    }
}

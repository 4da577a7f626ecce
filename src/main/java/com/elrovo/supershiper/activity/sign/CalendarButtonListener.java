/*
 * Action for SignResultActivity's right header button; it builds the sign-in calendar popup and
 * shows it below the header.
 */
package com.elrovo.supershiper.activity.sign;

import com.elrovo.supershiper.widget.ActionCallback;

class CalendarButtonListener implements ActionCallback {
    final SignResultActivity activity;
    CalendarButtonListener(SignResultActivity a) {
        this.activity = a;
    }

    @Override
    public void onAction() {
        activity.showCalendarPopup(activity.header);
    }
}

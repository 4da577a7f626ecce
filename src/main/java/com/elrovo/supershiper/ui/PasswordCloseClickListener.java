/*
 * Close-button handler for AlertPasswordActivity. It posts a PasswordCloseEvent through
 * EventBusHelper before finishing the activity, so subscribers learn of the close as the screen
 * goes away.
 */
package com.elrovo.supershiper.ui;

import android.view.View;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.PasswordCloseEvent;

class PasswordCloseClickListener implements View.OnClickListener {
    final AlertPasswordActivity activity;

    PasswordCloseClickListener(AlertPasswordActivity alertPasswordActivity) {
        this.activity = alertPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        EventBusHelper.post(new PasswordCloseEvent());
        activity.finish();
    }
}

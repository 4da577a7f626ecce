/*
 * Close-icon action for AlertIntegralActivity; it calls finish, so the overridden fade-out
 * applies.
 */
package com.elrovo.supershiper.activity.sign;

import android.view.View;

class FinishIntegralClickListener implements View.OnClickListener {
    final AlertIntegralActivity activity;
    FinishIntegralClickListener(AlertIntegralActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Close-button handler for AlertRecomActivity. It only finishes the popup, which fades out through
 * that activity's finish override.
 */
package com.elrovo.supershiper.ui;

import android.view.View;

class RecomCloseClickListener implements View.OnClickListener {
    final AlertRecomActivity activity;

    RecomCloseClickListener(AlertRecomActivity alertRecomActivity) {
        this.activity = alertRecomActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

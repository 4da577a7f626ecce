/*
 * Click handler for AlertRecomActivity's invitation area: it launches the invitation registration
 * screen from the popup's hostActivity, then closes the popup.
 */
package com.elrovo.supershiper.ui;

import android.view.View;

import com.elrovo.supershiper.activity.account.InvitationRegisterActivity;

class InvitationClickListener implements View.OnClickListener {
    final AlertRecomActivity activity;

    InvitationClickListener(AlertRecomActivity alertRecomActivity) {
        this.activity = alertRecomActivity;
    }

    @Override
    public void onClick(View v) {
        InvitationRegisterActivity.launch(activity.hostActivity);
        activity.finish();
    }
}

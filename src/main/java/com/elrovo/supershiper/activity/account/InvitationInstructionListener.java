/*
 * Action callback for InvitationRegisterActivity whose onAction opens
 * InvitationInstructionActivity, started from the activityContext field of the activity given to
 * the constructor.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.activity.webkit.InvitationInstructionActivity;
import com.elrovo.supershiper.widget.ActionCallback;

class InvitationInstructionListener implements ActionCallback {
    final InvitationRegisterActivity activity;

    InvitationInstructionListener(InvitationRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        InvitationInstructionActivity.start(activity.activityContext);
    }
}

/*
 * Header close callback for InvitationRegisterActivity: onClose finishes the activity passed in at
 * construction, closing the invitation register screen.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

class InvitationFinishListener implements HeaderClickListener {
    final InvitationRegisterActivity activity;

    InvitationFinishListener(InvitationRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}

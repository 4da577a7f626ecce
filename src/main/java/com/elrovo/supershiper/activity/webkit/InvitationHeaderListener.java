/*
 * Finishes InvitationInstructionActivity when its header close callback fires, using the activity
 * given to the constructor.
 */
package com.elrovo.supershiper.activity.webkit;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Back button of InvitationInstructionActivity; closes the page.
 */
class InvitationHeaderListener implements HeaderClickListener {
    final InvitationInstructionActivity activity;

    InvitationHeaderListener(InvitationInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}

/*
 * Opens the activity's confirm dialog for calling the customer service phone when the attached
 * widget fires its action callback.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.ActionCallback;

/**
 * 客服电话question listener
 */
class CallServiceDialogListener implements ActionCallback {
    final OrderAwaitActivity activity;

    CallServiceDialogListener(final OrderAwaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Passes the title and message resources, then the confirm and cancel labels; what the two
        // trailing true flags do is decided inside showAlertDialog.
        activity.showAlertDialog(activity.context,
                R.string.iscalling,
                R.string.callingservicephone,
                R.string.filter_ok,
                R.string.dialog_cancel,
                true,
                true);
    }
}

/*
 * Header back-button handler for AddContactActivity; a close from the header simply finishes that
 * activity.
 */
package com.elrovo.supershiper.activity.contact;

import com.elrovo.supershiper.widget.HeaderClickListener;

class AddContactBackListener implements HeaderClickListener {
    final AddContactActivity activity;

    AddContactBackListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}

/*
 * Scrolls the contact list to the letter touched on the side bar.
 */
package com.elrovo.supershiper.activity.contact;

import com.elrovo.supershiper.ui.StringResultCallback;

class SideBarLetterListener implements StringResultCallback {
    final AddContactActivity activity;

    SideBarLetterListener(AddContactActivity activity) {
        this.activity = activity;
    }

    public void onResult(String letter) {
        // The character code serves as the section, so "A" gives 65; a result of -1 leaves the
        // list where it is.
        int section = letter.charAt(0);
        int position = activity.adapter.getPositionForSection(section);
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}

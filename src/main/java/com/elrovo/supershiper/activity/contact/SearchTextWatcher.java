/*
 * Filters the contact list on every edit of the search box, using the text in afterTextChanged;
 * the other two callbacks do nothing.
 */
package com.elrovo.supershiper.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

// 模糊搜索,当前的类实现对手机联系人的监听
class SearchTextWatcher implements TextWatcher {
    final AddContactActivity activity;

    SearchTextWatcher(AddContactActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        String fileter = s.toString().trim();
        // Blank text restores the full contacts list. bottomLayout is shown unless searchCleared
        // is set, which happens when cancel or an overlay touch empties the box.
        if (TextUtils2.isBlank(fileter)) {
            activity.adapter.replaceContacts(activity.contacts);

            if(!activity.searchCleared) {
                activity.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                activity.bottomLayout.setVisibility(View.GONE);
            }

        } else {
            // Non-blank text hides the overlay and shows only the matches.
            activity.bottomLayout.setVisibility(View.GONE);
            List<ContactModel> filterContacts = activity.filterContacts(fileter);
            activity.adapter.replaceContacts((ArrayList<ContactModel>) filterContacts);
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}

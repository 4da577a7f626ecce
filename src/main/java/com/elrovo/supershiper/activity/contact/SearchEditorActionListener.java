/*
 * Handles the keyboard's search action on the contact search box: it hides the keyboard and, when
 * the trimmed text is not blank, shows the filterContacts result in the adapter.
 */
package com.elrovo.supershiper.activity.contact;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AddContactActivity activity;

    SearchEditorActionListener(AddContactActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        /*判断是否是搜索键*/
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(activity.searchInput, activity.context);

            String fileter = v.getText().toString().trim();
            // Blank text leaves the list as it is; SearchTextWatcher restores the full list in
            // that case.
            if (!TextUtils2.isBlank(fileter)) {
                List<ContactModel> filterContacts = activity.filterContacts(fileter);
                activity.adapter.replaceContacts((ArrayList<ContactModel>) filterContacts);
            }

            // Returning true consumes the search action; any other action returns false so default
            // handling still runs.
            result = true;
        }

        return result;
    }
}

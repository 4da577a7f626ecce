/*
 * Text watcher on the driver search box. It keeps activity.keyword equal to the trimmed text and
 * reloads drivers with loadDrivers(true, false) after every change.
 */
package com.elrovo.supershiper.activity.driver;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elrovo.supershiper.utils.TextUtils2;

class SearchTextWatcher
    implements TextWatcher
{
    final MyDriverActivity activity;

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.keyword = editable.toString().trim();
        // Whitespace-only text trims to an empty keyword, so it counts as blank here.
        if(TextUtils2.isBlank(activity.keyword))
        {
            // Blank text shows the bottom layout only until a touch has cleared the search.
            // Non-blank text always hides it.
            if(!activity.clearingSearch)
            {
                activity.bottomLayout.setVisibility(View.VISIBLE);
            } else
            {
                activity.bottomLayout.setVisibility(View.GONE);
            }
        } else
        {
            activity.bottomLayout.setVisibility(View.GONE);
        }
        // The reload runs on every change, including the setText("") call in SearchTouchListener.
        // That call fires this watcher at once, so its own loadDrivers(true, true) call comes
        // right after this one.
        activity.loadDrivers(true, false);
    }

    SearchTextWatcher(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
    }
}

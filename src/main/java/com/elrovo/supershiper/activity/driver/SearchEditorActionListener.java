/*
 * Runs a driver search when the keyboard's search action fires: it hides the soft keyboard, stores
 * the trimmed text as the activity keyword and reloads drivers.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final MyDriverActivity activity;

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 3 is the value of EditorInfo.IME_ACTION_SEARCH. Returning true consumes that action;
        // other actions return false, so the default handling goes ahead.
        if(i == 3)
        {
            activity.hideSoftInput(activity);
            activity.keyword = textview.getText().toString().trim();
            activity.loadDrivers(true, true);
            return true;
        } else
        {
            return false;
        }
    }

    SearchEditorActionListener(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
    }
}

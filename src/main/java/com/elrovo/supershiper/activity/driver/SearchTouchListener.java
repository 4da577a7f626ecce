/*
 * A touch on the attached view leaves search mode: the keyboard is hidden, searchLayout is swapped
 * for unsearchLayout, bottomLayout is hidden and the header is shown. When the box holds text, the
 * text is cleared and the full driver list is reloaded.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.MotionEvent;
import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class SearchTouchListener
    implements android.view.View.OnTouchListener
{
    final MyDriverActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        KeyboardUtils.hideKeyboard(activity.searchInput, activity.context);
        activity.unsearchLayout.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.header.setVisibility(View.VISIBLE);
        // Only non-blank text is cleared and reloaded. Blank text just switches the layouts.
        if(!TextUtils2.isBlank(activity.searchInput.getText().toString()))
        {
            // This is set before setText, so the watcher triggered by setText hides the bottom
            // layout.
            activity.clearingSearch = true;
            activity.searchInput.setText("");
            activity.keyword = "";
            activity.loadDrivers(true, true);
            // Both paths return false, so the touch is not consumed and the view still receives
            // it.
            return false;
        } else
        {
            return false;
        }
    }

    SearchTouchListener(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
    }
}

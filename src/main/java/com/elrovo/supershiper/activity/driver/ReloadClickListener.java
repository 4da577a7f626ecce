/*
 * Click listener that logs a debug line and reloads MyDriverActivity's drivers with
 * loadDrivers(true, true), the same call made by the search action and by clearing the search.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;

import com.elrovo.supershiper.utils.LogUtils;

class ReloadClickListener
    implements android.view.View.OnClickListener
{
    final MyDriverActivity activity;

    ReloadClickListener(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
    }

    @Override
    public void onClick(View view)
    {
        LogUtils.d("MyDriverActivity", "\u6211\u7684\u719f\u8f66\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");
        activity.loadDrivers(true, true);
    }
}

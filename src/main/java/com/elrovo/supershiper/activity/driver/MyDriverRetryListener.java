package com.elrovo.supershiper.activity.driver;

import android.view.View;

class MyDriverRetryListener
    implements android.view.View.OnClickListener
{
    final MyDriverActivity activity;

    MyDriverRetryListener(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
    }

    @Override
    public void onClick(View view)
    {
        // Hiding the panel also reloads the drivers, because hideView calls updateSortArrows.
        activity.viewSwitcher.hideView();
    }
}

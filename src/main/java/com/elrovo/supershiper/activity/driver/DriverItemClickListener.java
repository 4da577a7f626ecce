/*
 * Item click on MyDriverActivity's sort list: it marks position i as selected in sortAdapter,
 * shows that item's text in starLevelText and closes the panel through viewSwitcher.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.AdapterView;

class DriverItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MyDriverActivity activity;

    DriverItemClickListener(MyDriverActivity mydriveractivity)
    {
        activity = mydriveractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // hideView also sets needRefresh to true and then calls activity.updateSortArrows, so the
        // flag is set twice on this path.
        activity.needRefresh = true;
        activity.sortAdapter.setSelectedPosition(i);
        activity.starLevelText.setText(activity.sortAdapter.getItemAt(i));
        activity.viewSwitcher.hideView();
    }
}

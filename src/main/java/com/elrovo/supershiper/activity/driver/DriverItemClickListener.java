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
        // Records the change. Hiding the panel then refreshes the list using the new selection.
        activity.selectionChanged = true;
        activity.selectorAdapter.setSelectedPosition(i);
        // The selector label shows the chosen item's text.
        activity.selectorText.setText(activity.selectorAdapter.getItemText(i));
        activity.viewSwitcher.hideView();
    }
}

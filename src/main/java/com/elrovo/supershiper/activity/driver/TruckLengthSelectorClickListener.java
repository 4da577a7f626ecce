/*
 * Item click on the length list toggles lengthAdapter's selection: an item whose truck_length
 * equals the current selection clears it, and any other tap makes the tapped item the selection.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.AdapterView;


class TruckLengthSelectorClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final TruckLengthActivity activity;

    TruckLengthSelectorClickListener(TruckLengthActivity trucklengthactivity)
    {
        activity = trucklengthactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(activity.lengthAdapter == null)
            return;
        // If the selection is null, lengthList is null or i is past the end of the list, the else
        // branch selects item i.
        if(activity.lengthAdapter.getSelectedTruckLength() != null && activity.lengthList != null && activity.lengthList.size() > i && activity.lengthList.get(i).getTruck_length().equals(activity.lengthAdapter.getSelectedTruckLength().getTruck_length()))
            activity.lengthAdapter.setSelectedLength(null);
        else
            activity.lengthAdapter.setSelectedLength(activity.lengthAdapter.getTruckLength(i));
    }
}

/*
 * Item click on TruckLengthActivity's type list toggles the selection in typeAdapter: tapping the
 * item that is already selected clears it, and any other tap selects the tapped item.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.AdapterView;


class TruckLengthItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final TruckLengthActivity activity;

    TruckLengthItemClickListener(TruckLengthActivity trucklengthactivity)
    {
        activity = trucklengthactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(activity.typeAdapter == null)
            return;
        // The match compares truck_length text, so an item with the same length as the current
        // selection clears it. The size check keeps get(i) inside typeList. A null selection or
        // null list always selects item i.
        if(activity.typeAdapter.getSelectedLength() != null && activity.typeList != null && activity.typeList.size() > i && activity.typeList.get(i).getTruck_length().equals(activity.typeAdapter.getSelectedLength().getTruck_length()))
            activity.typeAdapter.setSelectedLength(null);
        else
            activity.typeAdapter.setSelectedLength(activity.typeAdapter.getTruckLength(i));
    }
}

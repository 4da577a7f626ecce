/*
 * Caches the dot, time, description, connector line and lines container of one order-timeline
 * track row, found once by id.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class OrderTimelineViewHolder {
    final OrderTimelineAdapter adapter;

    ImageView dotImage;
    public TextView timeText;
    public TextView descriptionText;
    View lineView;
    public LinearLayout linesLayout;


    public OrderTimelineViewHolder(OrderTimelineAdapter adapter, View view) {
        this.adapter = adapter;
        dotImage = (ImageView) view.findViewById(R.id.image);
        timeText = (TextView) view.findViewById(R.id.time);
        descriptionText = (TextView) view.findViewById(R.id.title);
        // This layout's connector is view_2; the plain timeline row uses view_0.
        lineView = view.findViewById(R.id.view_2);
        linesLayout = (LinearLayout) view.findViewById(R.id.lines);
    }

}

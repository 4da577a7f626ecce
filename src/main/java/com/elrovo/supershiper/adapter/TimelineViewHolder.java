/*
 * Caches the dot, time, description, connector line and lines container of one plain timeline row,
 * found once by id.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class TimelineViewHolder {

    final TimelineAdapter adapter;


    ImageView dotImage;
    public TextView timeText;
    public TextView descriptionText;
    View lineView;
    public LinearLayout linesLayout;


    public TimelineViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        dotImage = (ImageView) view.findViewById(R.id.image);
        timeText = (TextView) view.findViewById(R.id.time);
        descriptionText = (TextView) view.findViewById(R.id.title);
        // This layout's connector is view_0; the order timeline row uses view_2.
        lineView = view.findViewById(R.id.view_0);
        linesLayout = (LinearLayout) view.findViewById(R.id.lines);
    }

}

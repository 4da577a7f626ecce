/*
 * Caches the header row of the order timeline, whose orderId text OrderTimelineAdapter sets to its
 * header string.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class TimelineHeaderViewHolder {
    final OrderTimelineAdapter adapter;
    private LinearLayout topHeaderLayout;
    TextView orderIdText;

    public TimelineHeaderViewHolder(OrderTimelineAdapter adapter, View view) {
        this.adapter = adapter;
        // Kept as a private field, and no code shown reads it.
        topHeaderLayout = (LinearLayout) view.findViewById(R.id.ll_top_header);
        orderIdText = (TextView) view.findViewById(R.id.orderId);
    }
}

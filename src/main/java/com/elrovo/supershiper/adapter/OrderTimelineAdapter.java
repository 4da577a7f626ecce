/*
 * Draws an order's tracking history as a vertical timeline whose first row is a header showing the
 * given header text. setTracks puts an empty placeholder in front of the tracks so that list index
 * and row position line up. getView then treats position 0 as the header and every later position
 * as a track row. Each track row gets a dot and a connecting line. The row in position 1 gets the
 * "current" dot, and the last row has its line hidden.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querymodel.TrackModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

/**
 * 时间轴适配器
 */
public class OrderTimelineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used directly, not copied, so setTracks changes the list the caller passed in.
     */
    private List<TrackModel> trackList;
    private LayoutInflater inflater;
    private String header;

    public OrderTimelineAdapter(Context context, List<TrackModel> dataList, String header) {
        this.context = context;
        this.trackList = dataList;
        this.header = header;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (trackList == null)
            return 0;
        else {
            LogUtils.debug("OrderTimelineAdapter", "count:" + trackList.size());
            return trackList.size();
        }
    }


    public void setTracks(List<TrackModel> items) {
        // With null items the list stays empty, so no header row is shown either.
        trackList.clear();
        notifyDataSetChanged();
        if (items != null) {
            // 第一项为表头占位
            TrackModel trackModelHeader = new TrackModel();
            trackList.add(trackModelHeader);
            trackList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself; rows are looked up from trackList in getView, not through
        // this method.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;
        int viewType = 0;
        // Two row kinds share one adapter without separate view types. The tag instanceof checks
        // below therefore inflate a new row whenever a recycled view is of the other kind.
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        if (viewType == 1) {
            if (view == null || !(view.getTag() instanceof OrderTimelineViewHolder)) {
                view = inflater.inflate(R.layout.listview_item, null);
                OrderTimelineViewHolder holder = new OrderTimelineViewHolder(this, view);
                holder.descriptionText = (TextView) view.findViewById(R.id.title);
                view.setTag(holder);
            }
        } else {
            if (view == null || !(view.getTag() instanceof TimelineHeaderViewHolder)) {
                view = inflater.inflate(R.layout.vw_timeline_header_layout, null);
                TimelineHeaderViewHolder holder = new TimelineHeaderViewHolder(this, view);
                holder.orderIdText = (TextView) view.findViewById(R.id.orderId);
                view.setTag(holder);
            }
        }

        if (viewType == 1) {
            OrderTimelineViewHolder holder = (OrderTimelineViewHolder) view.getTag();
            // Index 0 is the placeholder, so position 1 is the first real track.
            TrackModel track = trackList.get(position);
            if (track != null && holder != null && holder.descriptionText != null) {
                holder.descriptionText.setText(track.getDescription());
                if (!TextUtils2.isBlank(track.getDate())) {
                    holder.timeText.setText(track.getDate());
                }
                // Example with 3 tracks (count 4): position 0 is the header, 1 gets the current
                // dot, 2 a plain dot, and 3 a plain dot with its line hidden.
                if (position == 1) {
                    holder.dotImage.setImageResource(R.drawable.current_fettle_current2);
                } else {
                    holder.dotImage.setImageResource(R.drawable.current_fettle_dot);
                }
                if (position == (getCount() - 1)) {
                    holder.lineView.setVisibility(View.INVISIBLE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            TimelineHeaderViewHolder headerViewHolder = (TimelineHeaderViewHolder) view.getTag();
            headerViewHolder.orderIdText.setText(header);
        }


        return view;
    }
}

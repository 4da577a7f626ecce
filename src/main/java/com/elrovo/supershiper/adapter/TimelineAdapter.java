/*
 * Draws tracking entries as a vertical timeline with no header row. Each row shows a description,
 * a time when the date is not blank, a dot and a connecting line. The last row gets the second dot
 * style and the first row hides its line. setTracks refills the list given to the constructor and
 * redraws.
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
public class TimelineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same list the caller passed in; setTracks clears and refills it in place.
     */
    private List<TrackModel> trackList;
    private LayoutInflater inflater;

    public TimelineAdapter(Context context, List<TrackModel> dataList) {
        this.context = context;
        this.trackList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (trackList == null)
            return 0;
        else {
            LogUtils.debug("TimelineAdapter", "count:" + trackList.size());
            return trackList.size();
        }
    }


    public void setTracks(List<TrackModel> items) {
        // A null argument leaves the list empty.
        trackList.clear();
        if (items != null)
            trackList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position; rows read trackList directly in getView.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;
        // A recycled row is reused only if its tag is a TimelineViewHolder.
        if (view == null || !(view.getTag() instanceof TimelineViewHolder)) {
            view = inflater.inflate(R.layout.vw_orderstatus_item, null);
            TimelineViewHolder holder = new TimelineViewHolder(this, view);
            holder.descriptionText = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        }
        TimelineViewHolder holder = (TimelineViewHolder) view.getTag();
        TrackModel track = trackList.get(position);
        if (track != null && holder != null && holder.descriptionText != null) {
            holder.descriptionText.setText(track.getDescription());

            // The time text is set only for a non-blank date; otherwise the row's time is
            // cleared.
            if (!TextUtils2.isBlank(track.getDate())) {
                holder.timeText.setText(track.getDate());
            } else {
                holder.timeText.setText("");
            }
            // Example with 3 tracks: positions 0 and 1 get dot1, position 2 gets dot2. Only
            // position 0 has its line hidden.
            if (position == (trackList.size() - 1)) {
                holder.dotImage.setImageResource(R.drawable.order_map_status_dot2);
            } else {
                holder.dotImage.setImageResource(R.drawable.order_map_status_dot1);
            }
            if (position == 0) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}

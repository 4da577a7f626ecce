/*
 * Shows a list of plain strings as filter options with one highlighted row. It reuses the
 * status-item layout, colors the chosen row green and the rest light black, and redraws when
 * setSelectedPosition changes the choice. getSelectedPosition reads the choice back, -1 meaning
 * none.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;

import java.util.ArrayList;
import java.util.List;

public class StringFilterAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<String>();
    private int selectedPosition = -1;

    public StringFilterAdapter(Context context, List<String> items) {
        this.context = context;
        // Keeps the caller's list itself, replacing the initializer's empty list.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        // Returns "" instead of failing when there is no list; an out-of-range position still
        // throws.
        return items != null ? items.get(position) : "";
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;
        // Inflates a new row unless the recycled one is tagged with this adapter's holder.
        if (view == null || !(view.getTag() instanceof StringFilterViewHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.vw_filter_status_item, parent, false);
            view.setTag(new StringFilterViewHolder(this, view));
        }
        StringFilterViewHolder holder = (StringFilterViewHolder) view.getTag();
        String item = items.get(position);
        if (item != null) {
            holder.statusText.setText(item);
            // Recolored on every bind so a reused row drops any earlier highlight.
            if (selectedPosition == position) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.order_detail_green));
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.lightblack));
            }
        }
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}

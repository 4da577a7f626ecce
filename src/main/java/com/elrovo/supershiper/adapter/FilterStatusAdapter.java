/*
 * Shows a list of status options and highlights the one chosen. setItems copies the options into
 * the adapter's own list. getView inflates or reuses a row and writes the option text.
 * setSelectedPosition stores the chosen index and redraws, so only that row turns green. The index
 * starts at -1, which matches no row.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.FilterStatusModel;

import java.util.ArrayList;
import java.util.List;

public class FilterStatusAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned list: setItems copies the elements in, so later changes to the caller's list do not
     * reach the rows.
     */
    private List<FilterStatusModel> items = new ArrayList<FilterStatusModel>();
    private int selectedPosition = -1;

    public FilterStatusAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FilterStatusModel> items) {
        clearItems();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;
        // A recycled row is reused only if its tag holds this adapter's holder. Otherwise a new
        // row is inflated, using the parent for layout params without attaching to it.
        if (view == null || !(view.getTag() instanceof FilterStatusViewHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.vw_filter_status_item, parent, false);
            view.setTag(new FilterStatusViewHolder(this, view));
        }
        FilterStatusViewHolder holder = (FilterStatusViewHolder) view.getTag();
        FilterStatusModel filterStatusModel = items.get(position);
        if (filterStatusModel != null) {
            holder.statusText.setText(filterStatusModel.getmStatus());
            // The color is set in both branches because a reused row may still carry the highlight
            // from the position it showed before.
            if (selectedPosition == position) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.order_detail_green));
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.lightblack));
            }
        }
        return view;
    }

    private void clearItems() {
        if (items != null)
            items.clear();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public String getSelectedPositionText() {
        // Returns the index as text, not the option label: "-1" when nothing is selected, "2" for
        // the third row.
        return "" + selectedPosition;
    }


}

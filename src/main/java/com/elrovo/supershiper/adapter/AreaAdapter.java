/*
 * Shows a list of AreaModel entries as cells of vw_grid_item, drawing each region name and
 * highlighting at most one selected cell. Callers pick a cell with setSelected, which stores the
 * index and redraws. getArea or getItem then return the chosen model, or null for index -1.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so no cell is drawn.
     */
    private List<AreaModel> areas;
    private Context context;

    // 被选中的下标
    private int selectedIndex = -1;

    @Override
    public Object getItem(int i) {
        return getArea(i);
    }

    public AreaAdapter(List<AreaModel> areas, Context context) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    /**
     * -1 means no selection and yields null; any other index outside the list throws from
     * List.get.
     */
    public AreaModel getArea(int index) {
        return index == -1 ? null : areas.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AreaViewHolder holder;
        // A recycled view is reused only when its tag holds an AreaViewHolder, so a view inflated
        // elsewhere is never miscast.
        if (view != null && view.getTag() instanceof AreaViewHolder) {
            holder = (AreaViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.vw_grid_item, viewGroup, false);
            holder = new AreaViewHolder(this, view);
            view.setTag(holder);
        }

        AreaModel truckLenth = areas.get(position);
        holder.nameText.setText(truckLenth.getRegion());
        // The colour is set in both branches because a recycled view keeps the colour of the cell
        // it showed before.
        if (selectedIndex == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.order_detail_green));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font2));
        }

        // Positions 2, 5, 8 and so on hide the divider, so every third cell has none.
        if (position % 3 == 2) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Any int is stored unchecked; -1 clears the highlight.
     */
    public void setSelected(int selected) {
        this.selectedIndex = selected;
        notifyDataSetChanged();
    }

}

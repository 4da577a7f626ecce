/*
 * Draws TruckLengthModel entries as cells of vw_grid_item, adding 米 to numeric lengths and
 * highlighting at most one selected cell in green. setSelected stores the chosen index and
 * redraws. getSelected and getLength return the selection to the caller, where -1 means nothing is
 * chosen and maps to a null model.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.utils.AppUtils;

import java.util.List;

public class TruckLengthAdapter2 extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so no cell is requested.
     */
    private List<TruckLengthModel> lengths;
    private Context context;

    // 被选中的下标
    private int selectedIndex = -1;

    @Override
    public Object getItem(int i) {
        return getLength(i);
    }

    public TruckLengthAdapter2(List<TruckLengthModel> lengths, Context context) {
        this.context = context;
        this.lengths = lengths;
    }

    @Override
    public int getCount() {
        return lengths == null ? 0 : lengths.size();
    }

    /**
     * -1 yields null; any other out-of-range index throws from List.get.
     */
    public TruckLengthModel getLength(int index) {
        return index == -1 ? null : lengths.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TruckLengthViewHolder2 holder;
        if (view != null && view.getTag() instanceof TruckLengthViewHolder2) {
            holder = (TruckLengthViewHolder2) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.vw_grid_item, viewGroup, false);
            holder = new TruckLengthViewHolder2(this, view);
            view.setTag(holder);
        }

        TruckLengthModel truckLenth = lengths.get(position);
        // When AppUtils.isNumeric accepts the value, e.g. "9", the cell shows "9米". Otherwise the
        // raw label is shown unchanged.
        if (AppUtils.isNumeric(truckLenth.getTruck_length())) {
            holder.lengthText.setText(truckLenth.getTruck_length() + "米");
        } else {
            holder.lengthText.setText(truckLenth.getTruck_length());
        }
        // Both branches set a colour because a recycled cell keeps the colour it had before.
        if (selectedIndex == position) {
            holder.lengthText.setTextColor(context.getResources().getColor(R.color.order_detail_green));
        } else {
            holder.lengthText.setTextColor(context.getResources().getColor(R.color.lightblack));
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

	public int getSelected() {
		return selectedIndex;
	}
}

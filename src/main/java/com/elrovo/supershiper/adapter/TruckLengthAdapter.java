/*
 * Shows truck lengths in a grid and highlights the selected one. The selection lives only in this
 * adapter: setSelectedLength stores it and redraws, and getView compares each item's length text
 * against it. getTruckLength turns a position into an item, with -1 meaning none.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.TruckLengthModel;

import java.util.List;

public class TruckLengthAdapter extends BaseAdapter {

	private TruckLengthModel selectedLength ;
	private List<TruckLengthModel> lengths;
	private Context context;

	public TruckLengthAdapter(List<TruckLengthModel> lengths, Context context) {
		this.context = context;
		this.lengths = lengths;
	}

	@Override
	public int getCount() {
		return lengths == null ? 0 : lengths.size();
	}

	@Override
	public Object getItem(int position) {
		return getTruckLength(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView.getTag() instanceof TruckLengthViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vw_grid_item, parent, false);
			convertView.setTag(new TruckLengthViewHolder(convertView));
		}
		TruckLengthViewHolder vh = (TruckLengthViewHolder) convertView.getTag();
		TruckLengthModel selectItem = lengths.get(position);
		vh.lengthView.setText(selectItem.getTruck_length());

		// 当前item和已选中item相同，或和已选中item加上“米”后相同，则视为被选中
		boolean hasSelected = selectedLength != null && lengths.get(position).getTruck_length().equals(selectedLength.getTruck_length());
		// Example: a selection of "4.2" highlights an item "4.2米" as well as one that is exactly
		// "4.2"; with no selection nothing is highlighted.
		hasSelected = (selectedLength != null && lengths.get(position).getTruck_length().equals(selectedLength.getTruck_length() + "米")) ? true : hasSelected;
		if (hasSelected) {
			vh.lengthView.setTextColor(context.getResources().getColor(R.color.order_detail_green));
		} else {
			vh.lengthView.setTextColor(context.getResources().getColor(R.color.font2));
		}
		
		// Positions 2, 5, 8 and so on hide the spacer image, so the third cell of each group of
		// three has none.
		if (position % 3 == 2) {
			vh.spaceImage.setVisibility(View.GONE);
		} else {
			vh.spaceImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public TruckLengthModel getTruckLength(int position) {
		// -1 maps to null; any other position goes straight to List.get, which throws when out of
		// range.
		if (position == -1) {
			return null;
		} else {
			return lengths.get(position);
		}
	}

	public TruckLengthModel getSelectedLength() {
		return selectedLength;
	}
	
	/**
	 * Returns the same field as getSelectedLength.
	 */
	public TruckLengthModel getSelectedTruckLength() {
		return selectedLength;
	}

	/**
	 * 设置当前被选中的item<br/>
	 * 选中/取消选中后请调用此方法以设置当前被选中的item<br/>
	 * 此方法同时会调用notifyDataSetChanged()以刷新UI<br/>
	 * 
	 * @param selectedLength
	 *            被选中的item
	 */
	public void setSelectedLength(TruckLengthModel selectedLength) {
		this.selectedLength = selectedLength;
		notifyDataSetChanged();
	}
}

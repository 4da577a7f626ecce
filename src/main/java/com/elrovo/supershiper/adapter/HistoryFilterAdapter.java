/*
 * Shows saved filter entries by address and highlights at most one row. setSelected stores a list
 * position and redraws. getView then colors that row green and every other row light black.
 * setDataList also clears the highlight, so the old position does not land on a different entry.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.FilterHistoryModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class HistoryFilterAdapter extends BaseAdapter {

	private Context mContext;
	private List<FilterHistoryModel> mDataList = new ArrayList<FilterHistoryModel>();
	private int selected = -1;

	public HistoryFilterAdapter(Context context) {
		mContext = context;
	}

	public void setDataList(List<FilterHistoryModel> dataList) {
		clear();
		if (dataList != null) {
			mDataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	public void addDataList(List<FilterHistoryModel> dataList) {
		if (dataList != null) {
			mDataList.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		int count = mDataList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused only when tagged with this adapter's ViewHolder; otherwise a new row is
		// inflated so the cast is always valid.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.vw_filter_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		final FilterHistoryModel itemOrder = mDataList.get(position);
		if (itemOrder != null) {
			viewHolder.mFromProvinceText.setText(itemOrder.getmAddress());

			// Both branches set the color because a recycled row keeps the color of the position
			// it showed last.
			if (selected != -1 && selected == position) {
				viewHolder.mFromProvinceText.setTextColor(mContext
						.getResources().getColor(R.color.order_detail_green));
			}else{
				viewHolder.mFromProvinceText.setTextColor(mContext
						.getResources().getColor(R.color.lightblack));					
			}
		}
		return convertView;
	}

	/**
	 * 清空
	 */
	private void clear() {
		// A highlight left in place would mark whatever new entry ends up at the old position.
		selected = -1;
		mDataList.clear();
	}

	/**
	 * The index is a list position and -1 means no highlight. An index past the end matches no
	 * row, so nothing is highlighted.
	 */
	public void setSelected(int index) {
		selected = index;
		notifyDataSetChanged();
 
	}

	class ViewHolder {
		@ViewInject(R.id.tv_from_province)
		TextView mFromProvinceText;
		/**
		 * The divider is bound here, but getView never changes it.
		 */
		@ViewInject(R.id.divider)
		View mDividerView;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}

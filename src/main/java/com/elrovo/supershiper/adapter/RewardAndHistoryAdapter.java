/*
 * Shows rows from a list of BankCardBean items in rewardandhistory_list_item_layout, and the type
 * string passed in decides what a tap on a row does. The list given to the constructor is held
 * directly, so setDataList and addDataList change that same list object. Each row's views and its
 * click handler are bound through xUtils when its Item holder is created.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.HistoryDetailActivity;
import com.elrovo.supershiper.bean.BankCardBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RewardAndHistoryAdapter extends BaseAdapter {

	private List<BankCardBean> list = new ArrayList<BankCardBean>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Selects the click action in Item.onClick. "accounthistory" opens the history detail screen.
	 */
	private String type;

	public RewardAndHistoryAdapter(Context context, List<BankCardBean> list,
								   String type) {
		super();
		// The caller's list reference is kept as is, so setDataList later empties that same list
		// before refilling it.
		this.list = list;
		this.mContext = context;
		this.type = type;
		inflater = LayoutInflater.from(mContext);
	}

	public void setDataList(List<BankCardBean> dataList) {
		clear();
		if (dataList != null) {
			list.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored with no refresh, while a non-null one is appended and redrawn.
	 */
	public void addDataList(List<BankCardBean> dataList) {
		if (dataList != null) {
			list.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	private void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item;
		// A new row is inflated with no parent and given an Item holder as its tag, and later
		// calls reuse that holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.rewardandhistory_list_item_layout, null, false);
			item = new Item(convertView);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		BankCardBean bean = list.get(position);
		return convertView;
	}

	class Item {

		@ViewInject(R.id.date)
		private TextView date;
		@ViewInject(R.id.description)
		private TextView description;
		@ViewInject(R.id.money)
		private TextView money;
		@ViewInject(R.id.cardinfo)
		private TextView cardinfo;

		public Item(View view) {
			// xUtils fills the ViewInject fields and also wires the OnClick method below to
			// contentLayout in this row.
			ViewUtils.inject(this, view);
		}

		@OnClick(R.id.contentLayout)
		void onClick(View v) {
			switch (v.getId()) {
			case R.id.contentLayout:
				// The constant is compared first, so a null type simply matches neither branch.
				if("accounthistory".equals(type)){
					HistoryDetailActivity.launch(mContext);
				}else if("rewarddetail".equals(type)){
				}
				break;
			default:
				break;
			}
		}
	}

}

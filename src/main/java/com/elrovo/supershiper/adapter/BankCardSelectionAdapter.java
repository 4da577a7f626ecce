/*
 * Lists bank cards from a caller-supplied list and routes a tap on a row's content layout by the
 * flag string. The value "complete" opens BankCardDetailActivity, "editor" opens OutMoneyActivity,
 * and any other value does nothing. The constructor keeps the given list object itself, so
 * setDataList and addDataList clear and append to the caller's list. getView inflates or reuses a
 * row and its Item holder but binds no card fields.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.BankCardDetailActivity;
import com.elrovo.supershiper.activity.OutMoneyActivity;
import com.elrovo.supershiper.bean.BankCardBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BankCardSelectionAdapter extends BaseAdapter {

	/**
	 * This initial list is replaced by the constructor argument.
	 */
	private List<BankCardBean> list = new ArrayList<BankCardBean>();
	private LayoutInflater inflater;
	private Context mContext;
	private String flag;

	public BankCardSelectionAdapter(Context context, List<BankCardBean> list) {
		this.list = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setDataList(List<BankCardBean> list) {
		clear();
		if (list != null) {
			this.list.addAll(list);
		}
		BankCardSelectionAdapter.this.notifyDataSetChanged();
	}

	public void addDataList(List<BankCardBean> list) {
		if (list != null) {
			this.list.addAll(list);
			BankCardSelectionAdapter.this.notifyDataSetChanged();
		}
	}

	private void clear() {
		this.list.clear();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Item item;
		if (convertView == null) {
			// Inflated without a parent, so the list supplies the row's layout params.
			convertView = inflater.inflate(R.layout.bankcardselection_list_item_layout, null, false);
			// Injection wires this row's click handler, which reads flag at click time, so later
			// setFlag calls also affect rows that already exist.
			item = new Item(convertView);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		BankCardBean bean = list.get(position);
		return convertView;
	}

	class Item {

		public Item(View view) {
			ViewUtils.inject(this, view);
		}

		@OnClick({ R.id.contentLayout })
		void onClick(View v) {
			switch (v.getId()) {
			case R.id.contentLayout:
				// The string equality checks are null-safe, so an unset flag ignores the tap.
				if ("complete".equals(flag)) {
					BankCardDetailActivity.launch(mContext, "bankcarddetail");
				} else if ("editor".equals(flag)) {
					OutMoneyActivity.launch(mContext);
				}
				break;
			}
		}

	}
}

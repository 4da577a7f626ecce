/*
 * Holds contact entries in the adapter's own list, shows each name in a row, and opens
 * DriverSearchActivity with the contact whose row is tapped. setDataList replaces the contents and
 * addDataList appends; each change notifies the attached list view so it redraws.
 * getPositionForSection finds the first row whose name starts with a given letter, for jumping by
 * section.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.DriverSearchActivity;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DriverSearchAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContactModel> mDataList = new ArrayList<ContactModel>();

	public DriverSearchAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The list is emptied first, so a null argument leaves an empty adapter, and the view is still
	 * told to refresh.
	 */
	public void setDataList(List<ContactModel> dataList) {
		clear();
		if (dataList != null) {
			mDataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike setDataList, a null argument changes nothing and sends no refresh.
	 */
	public void addDataList(List<ContactModel> dataList) {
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
		// A recycled row is reused only if its tag is this adapter's ViewHolder; any other row is
		// replaced by a fresh inflation so the cast below cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.vw_addcontact_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		final ContactModel itemDriver = mDataList.get(position);
		if (itemDriver != null) {
			viewHolder.mContactNameTextView.setText(itemDriver.getName());
		}

		// The listener is set again on every bind, because a recycled row would otherwise open the
		// contact it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DriverSearchActivity.launch(mContext, itemDriver);
			}
		});

		return convertView;
	}

	/**
	 * 清空
	 */
	private void clear() {
		mDataList.clear();
	}

	class ViewHolder {
		@ViewInject(R.id.tv_contact_name)
		TextView mContactNameTextView;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
	
	/**
	 * The section is compared as a character code against the uppercased first letter, so 65
	 * matches names starting with "a" or "A". The first match wins, and -1 means no name starts
	 * with that letter.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			ContactModel model = mDataList.get(i);
			String sortStr = model.getName();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}

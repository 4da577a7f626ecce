/*
 * Shows contacts grouped by their sort letter. A letter header appears on the first contact of
 * each group, and the divider is hidden under the last row and before each new group. Section
 * numbers are the char code of the first character of a contact's sort letter.
 * getPositionForSection scans from the start for the first contact whose upper-cased first
 * character matches that code, so headers only group correctly when the list is already ordered by
 * sort letter. Tapping a row opens DriverSearchActivity with that contact.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.DriverSearchActivity;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AddContactAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<ContactModel> mDataList = new ArrayList<ContactModel>();

	public AddContactAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the contents and refreshes; a null list leaves the adapter empty.
	 */
	public void setDataList(List<ContactModel> list) {
		clear();
		if (list != null) {
			mDataList.addAll(list);
		}
		AddContactAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Appends and refreshes; a null list is ignored and no refresh happens.
	 */
	public void addDataList(List<ContactModel> list) {
		if (list != null) {
			mDataList.addAll(list);
			AddContactAdapter.this.notifyDataSetChanged();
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
		// A recycled view whose tag is not a ViewHolder is discarded and a new one is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_addcontact_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final ContactModel itemDriver = mDataList.get(position);
		int section = getSectionForPosition(position);
		if (itemDriver != null) {
			viewHolder.mContactNameTextView.setText(itemDriver.getName());
			// The header shows only on the first contact of its letter: for sort letters A, A, B,
			// it appears at positions 0 and 2.
			if (position == getPositionForSection(section)) {
				viewHolder.mCatalogTextView.setVisibility(View.VISIBLE);
				viewHolder.mCatalogTextView.setText(itemDriver.getSortLetter());
			} else {
				viewHolder.mCatalogTextView.setVisibility(View.GONE);
			}
		}
		// The divider is hidden on the last row and on any row whose next row starts a new letter
		// group.
		if(position == mDataList.size() - 1){
			viewHolder.mDivider.setVisibility(View.INVISIBLE);
		}else if(position < mDataList.size() - 1){
			int nextSection = getSectionForPosition(position+1);
			if(position+1 == getPositionForSection(nextSection)){
				viewHolder.mDivider.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.mDivider.setVisibility(View.VISIBLE);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DriverSearchActivity.launch(mContext, itemDriver);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.catalog)
		TextView mCatalogTextView;
		@ViewInject(R.id.tv_contact_name)
		TextView mContactNameTextView;
		@ViewInject(R.id.divider)
		View mDivider;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}

	private void clear() {
		mDataList.clear();
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// The character is taken as is, while getPositionForSection upper-cases before comparing,
		// so the two agree only for sort letters that already start in upper case.
		return mDataList.get(position).getSortLetter().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan on every call; returns -1 when no contact matches the section.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mDataList.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Uses the first character of the trimmed string in upper case, and anything outside A to
		// Z becomes "#"; an empty or all-blank string makes substring throw.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}

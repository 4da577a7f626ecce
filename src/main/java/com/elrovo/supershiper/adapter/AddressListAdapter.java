/*
 * Lists saved addresses for order publishing. Each row shows the joined area names plus the detail
 * address and gets edit, delete and choose click listeners. Those listeners read the
 * package-visible context, addressList, orderType and chooseMode fields directly, and the delete
 * listener also removes from addressList. Rows are rebound on every notifyDataSetChanged, which
 * gives each listener the current position and address.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布订单时地址信息列表的适配器
 * 
 */
public class AddressListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	Context context;
	List<AddressModel> addressList = new ArrayList<>();
	/**
	 * Starts at 0 and is updated by onItemClick when this adapter is registered as the list's item
	 * click listener.
	 */
	int selectedPosition = 0;
	String orderType;
	/**
	 * Decides whether a tap on the address area returns the address or opens the edit screen.
	 */
	boolean chooseMode;

	private LayoutInflater inflater;

	public AddressListAdapter(Context context, List<AddressModel> addressList, String orderType, boolean chooseMode) {
		this.addressList = addressList;
		this.context = context;
		this.orderType = orderType;
		this.chooseMode = chooseMode;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置addressList
	 * @param addressList
	 */
	public void setAddressList(List<AddressModel> addressList) {
		// Clears and then refills the held list, so the constructor's list object is reused. A
		// null argument leaves the adapter empty.
		clearAddressList();
		if (addressList != null) {
			this.addressList.addAll(addressList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加地址列表
	 * @param addressList
	 */
	public void appendAddressList(List<AddressModel> addressList) {
		if (addressList != null) {
			this.addressList.addAll(addressList);
			notifyDataSetChanged();
		}
	}

	/**
	 * 清除地址信息列表
	 */
	private void clearAddressList() {
		addressList.clear();
	}

    
	@Override
	public int getCount() {
		return addressList.size();
	}

    
	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

    
	@Override
	public long getItemId(int position) {
		return position;
	}

    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddressViewHolder holder;
		// Reuse assumes every convertView came from this adapter and carries an AddressViewHolder
		// tag.
		if (null == convertView) {
			// The row is inflated without a parent, so the layout parameters declared on its root
			// come from the list rather than from the XML.
			convertView = inflater.inflate(R.layout.order_address_list_item, null, false);
			holder = new AddressViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		AddressModel address = addressList.get(position);
		holder.addressText.setText(TextUtils2.joinUnique(address.getAreaList()) + address.getDetailAddress());

		// 设置监听器
		// 编辑和选择地址
		holder.editorLayout.setOnClickListener(new AddressEditClickListener(this, address));
		// New listeners are set on each bind, so the captured position and address always match
		// the row's current item.
		holder.deleteLayout.setOnClickListener(new AddressDeleteClickListener(this, position, address));
		holder.addressLayout.setOnClickListener(new AddressChooseClickListener(this, address));

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
	}

}

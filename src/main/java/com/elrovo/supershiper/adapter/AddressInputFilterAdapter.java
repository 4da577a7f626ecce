/*
 * Backs the suggestion list shown while an address is typed, with one text row per AddressModel.
 * The constructor's list is held by reference and is cleared and refilled in place by
 * setAddressList. getAddressList hands out that same list. Rows are reused only when tagged with
 * an AddressInputFilterViewHolder.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * com.elrovo.supershiper.adapter AddressInputFilterAdapter
 * 地址输入过滤列表
 *
 */
public class AddressInputFilterAdapter extends BaseAdapter{
    private List<AddressModel> addressList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * A value of 0 shows only the detail address, and 1 puts the joined area names before it.
     * Other values write no text, so a recycled row keeps the previous item's text.
     */
    private int displayMode;

    public AddressInputFilterAdapter(Context context, List<AddressModel> addressList, int displayMode){
        this.addressList=addressList;
        this.context = context;
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list empties the adapter and still redraws. Because the clear works on the
     * held list, the constructor's list object is emptied and reused.
     */
    public void setAddressList(List<AddressModel> list){
        addressList.clear();
        if(list!=null && list.size()>0){
            addressList.addAll(list);
        }
        notifyDataSetChanged();
        LogUtils.log("AddressDetailAdapter", "setDataList");
    }

    /**
     * Returns the held list itself, not a copy. Changes made through it show only after the
     * adapter is next told to redraw.
     */
    public List<AddressModel> getAddressList() {
        return addressList;
    }

    @Override
    public int getCount() {
        LogUtils.log("AddressDetailAdapter", "listcount："+addressList.size());
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressInputFilterViewHolder holder;

        // A recycled view tagged with any other holder type is not cast; a fresh row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof AddressInputFilterViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_input_filter_item, parent, false);
            holder = new AddressInputFilterViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressInputFilterViewHolder) convertView.getTag();
        }

        AddressModel address = addressList.get(position);

        if (displayMode == 0) {
            holder.addressNameText.setText(address.getDetailAddress());
        } else if (displayMode == 1) {
            holder.addressNameText.setText(TextUtils2.joinUnique(address.getAreaList()) + address.getDetailAddress());
        }

        LogUtils.log("AddressDetailAdapter", "-->" +address.getDetailAddress());

        return convertView;
    }

}

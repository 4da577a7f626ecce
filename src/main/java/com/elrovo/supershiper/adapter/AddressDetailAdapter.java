/*
 * Backs a ListView of addresses with one row per AddressModel, and displayMode picks each row's
 * text. The list given to the constructor is held by reference. setAddressList clears and refills
 * it in place, and appendAddressList extends it; both redraw. getView reuses a row only when its
 * tag is an AddressDetailViewHolder and inflates a new row otherwise.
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
 * com.elrovo.supershiper.adapter AddressDetailAdapter
 * 常用地址和选择地址列表
 *
 */
public class AddressDetailAdapter extends BaseAdapter{
    private List<AddressModel> addressList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * A value of 0 shows only the detail address and shows the tips icon. A value of 1 puts the
     * joined area names before the detail address and hides the icon. Any other value leaves the
     * text and icon as they were, which on a recycled row means the previous item's.
     */
    private int displayMode;

    public AddressDetailAdapter(Context context, List<AddressModel> addressList,int displayMode){
        this.addressList=addressList;
        this.context = context;
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves the adapter empty. The clear acts on the held list, so a caller
     * that passed its own list to the constructor sees that list change.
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
     * A null list is ignored without a redraw. Items are appended as given, duplicates included.
     */
    public void appendAddressList(List<AddressModel> list){
        if(list!=null){
            addressList.addAll(list);
            notifyDataSetChanged();
        }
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
        // The row id is the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressDetailViewHolder holder;

        // The instanceof check also catches a recycled view tagged with another holder type; such
        // a view is replaced by a freshly inflated row instead of being cast.
        if (convertView == null || !(convertView.getTag() instanceof AddressDetailViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_detial_list_item, parent, false);
            holder = new AddressDetailViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressDetailViewHolder) convertView.getTag();
        }

        AddressModel address = addressList.get(position);

        if (displayMode == 0) {
            holder.addressNameText.setText(address.getDetailAddress());
            holder.tipsIcon.setVisibility(View.VISIBLE);
        } else if (displayMode == 1) {
            holder.addressNameText.setText(TextUtils2.joinUnique(address.getAreaList()) + address.getDetailAddress());
            holder.tipsIcon.setVisibility(View.GONE);
        }

        LogUtils.log("AddressDetailAdapter", "-->" +address.getDetailAddress());

        return convertView;
    }

}

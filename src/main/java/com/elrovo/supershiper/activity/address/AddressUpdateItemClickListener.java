/*
 * Copies the clicked row's detail address from the adapter into AddressUpdateActivity's detail
 * field and moves the cursor to the end. For example, a 20-character address leaves the cursor at
 * 20. A null item changes nothing.
 */
package com.elrovo.supershiper.activity.address;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.bean.AddressModel;

/**
 * <p/>
 * 类别描述: 地址更新 - 点击列表项填入详细地址
 */
class AddressUpdateItemClickListener implements AdapterView.OnItemClickListener {
    final AddressUpdateActivity activity;

    AddressUpdateItemClickListener(AddressUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressModel item = (AddressModel)parent.getAdapter().getItem(position);
        if(item != null) {
            this.activity.addressDetailEdit.setText(item.getDetailAddress());
            this.activity.addressDetailEdit.setSelection(this.activity.addressDetailEdit.getText().toString().length());
        }

    }
}

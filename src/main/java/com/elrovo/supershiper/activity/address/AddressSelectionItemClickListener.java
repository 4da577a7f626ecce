/*
 * Copies the clicked row's detail address from the adapter into AddressSelectionActivity's detail
 * field and moves the cursor to the end of that text. A null item leaves the field as it was.
 */
package com.elrovo.supershiper.activity.address;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.bean.AddressModel;

/**
 * <p/>
 * 类别描述: 地址选择 - 点击列表项填入详细地址
 */
class AddressSelectionItemClickListener implements AdapterView.OnItemClickListener {
    final AddressSelectionActivity activity;

    AddressSelectionItemClickListener(AddressSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressModel item = (AddressModel)parent.getAdapter().getItem(position);
        if(item != null) {
            this.activity.detailEdit.setText(item.getDetailAddress());
            this.activity.detailEdit.setSelection(this.activity.detailEdit.getText().toString().length());
        }

    }
}

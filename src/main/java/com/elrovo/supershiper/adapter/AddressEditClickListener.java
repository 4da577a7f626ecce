/*
 * Opens AddressUpdateActivity for the row's address when the edit area of an AddressListAdapter
 * row is tapped, passing along the adapter's orderType.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.address.AddressUpdateActivity;
import com.elrovo.supershiper.bean.AddressModel;

class AddressEditClickListener implements View.OnClickListener {

    private final AddressModel address;
    final AddressListAdapter adapter;

    AddressEditClickListener(AddressListAdapter adapter, AddressModel address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        AddressUpdateActivity.start(adapter.context, adapter.orderType, address);
    }
}

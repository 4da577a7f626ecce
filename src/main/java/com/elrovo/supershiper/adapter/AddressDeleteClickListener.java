/*
 * Deletes an address row of AddressListAdapter when tapped. It removes the item locally, redraws
 * the list and posts a DeleteAddressEvent with the address id for subscribers.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.DeleteAddressEvent;

class AddressDeleteClickListener implements View.OnClickListener {

    private final int position;
    private final AddressModel address;
    final AddressListAdapter adapter;

    AddressDeleteClickListener(AddressListAdapter adapter, int position, AddressModel address) {
        this.adapter = adapter;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when getView bound this row. The notifyDataSetChanged that
        // follows rebinds the rows, so every listener gets its new index.
        adapter.addressList.remove(position);
        adapter.notifyDataSetChanged();
        EventBusHelper.post(new DeleteAddressEvent(address.getAddressId()));
    }
}

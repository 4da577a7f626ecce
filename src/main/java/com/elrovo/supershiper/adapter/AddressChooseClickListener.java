/*
 * Handles a tap on the address area of an AddressListAdapter row. The adapter's chooseMode flag
 * decides what happens. Either the address goes back to the previous screen through an event bus
 * post and the current activity closes, or the address edit screen opens for it.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elrovo.supershiper.activity.address.AddressUpdateActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;

class AddressChooseClickListener implements View.OnClickListener {

    private final AddressModel address;
    final AddressListAdapter adapter;

    AddressChooseClickListener(AddressListAdapter adapter, AddressModel address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // When chooseMode is false, the tap returns the address. An orderType of "1" posts a
        // start-address event and "2" posts an end-address event. Any other value posts nothing,
        // yet the activity still finishes, so the adapter's context must be an Activity.
        if (!adapter.chooseMode) {

            // 发布页面点击选择地址时，返回发布页面
            Log.e("AddressListAdapter", "---> choose AddressEvent");

            if ("1".equals(adapter.orderType)) {
                Log.e("AddressListAdapter", "---> one");
                EventBusHelper.post(new StartAddressChooseEvent(address));
            } else if ("2".equals(adapter.orderType)) {
                Log.e("AddressListAdapter", "---> two");
                EventBusHelper.post(new EndAddressChooseEvent(address));
            }
            ((Activity) adapter.context).finish();
        } else {
            // When chooseMode is true, the tap opens the edit screen, just as the edit button
            // does.
            AddressUpdateActivity.start(adapter.context, adapter.orderType, address);
        }
    }
}

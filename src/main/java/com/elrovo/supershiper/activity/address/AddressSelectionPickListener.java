/*
 * Lets the user pick a saved address from AddressSelectionActivity's list. The clicked adapter
 * item becomes the activity's addressModel. It is then posted as a start or end choice, depending
 * on addressType, and the page closes.
 */
package com.elrovo.supershiper.activity.address;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;

/**
 * <p/>
 * 类别描述: 地址选择 - 选中列表中的地址并返回
 */
class AddressSelectionPickListener implements AdapterView.OnItemClickListener {
    final AddressSelectionActivity activity;

    AddressSelectionPickListener(AddressSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The title and list are hidden before the item is read, so they stay hidden even when
            // the item turns out null and the page stays open.
            this.activity.listTitleView.setVisibility(View.GONE);
            this.activity.refreshListView.setVisibility(View.GONE);
            // addressModel is overwritten with the picked item; a null item leaves it null.
            this.activity.addressModel = (AddressModel)parent.getAdapter().getItem(position);
            if(this.activity.addressModel != null) {
                // An addressType other than "1" or "2" posts no event, but the page still
                // finishes.
                if("1".equals(this.activity.addressType)) {
                    EventBusHelper.post(new StartAddressChooseEvent(this.activity.addressModel));
                } else if("2".equals(this.activity.addressType)) {
                    Log.e("AddressSelectionActivity", "---> two");
                    EventBusHelper.post(new EndAddressChooseEvent(this.activity.addressModel));
                }

                this.activity.finish();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}

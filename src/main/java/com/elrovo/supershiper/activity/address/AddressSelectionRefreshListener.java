/*
 * Click handler that asks AddressSelectionActivity to load its address list again, by calling
 * loadAddresses with both flags true.
 */
package com.elrovo.supershiper.activity.address;

import android.view.View;

/**
 * <p/>
 * 类别描述: 地址选择 - 点击重新加载地址列表
 */
class AddressSelectionRefreshListener implements View.OnClickListener {
    final AddressSelectionActivity activity;

    AddressSelectionRefreshListener(AddressSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadAddresses(true, true);
    }
}

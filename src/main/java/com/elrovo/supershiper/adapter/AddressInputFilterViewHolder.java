/*
 * Holds the single name text of an address-suggestion row, injected by xUtils ViewUtils from its
 * @ViewInject id during construction.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 地址输入过滤列表的Item的ViewHolder
 *
 */
class AddressInputFilterViewHolder {
    @ViewInject(R.id.iv_address_name)
    TextView addressNameText;
    final AddressInputFilterAdapter adapter;

    public AddressInputFilterViewHolder(AddressInputFilterAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

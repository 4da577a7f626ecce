/*
 * Holds the name text and tips icon of an address-detail row. The constructor has xUtils ViewUtils
 * fill the @ViewInject fields from the row view, so they are set once construction returns.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 地址列表的Item的ViewHolder
 *
 */
class AddressDetailViewHolder {
    @ViewInject(R.id.iv_address_name)
    TextView addressNameText;

    @ViewInject(R.id.iv_tips)
    ImageView tipsIcon;
    final AddressDetailAdapter adapter;

    public AddressDetailViewHolder(AddressDetailAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

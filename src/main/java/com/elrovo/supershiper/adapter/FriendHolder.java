/*
 * Holds the views of one friend row, bound by xUtils from the ViewInject ids: head image, name,
 * phone, truck type and length, plus the section letter and divider that FriendAdapter shows or
 * hides per row.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class FriendHolder {
    @ViewInject(R.id.tv_name)
    TextView nameView;
    @ViewInject(R.id.catalog)
    TextView catalogView;
    @ViewInject(R.id.divider)
    View dividerView;
    @ViewInject(R.id.tv_phone)
    TextView phoneView;
    @ViewInject(R.id.tv_type)
    TextView typeView;
    @ViewInject(R.id.tv_length)
    TextView lengthView;
    @ViewInject(R.id.civ_header)
    CircleImageView headerView;
    final FriendAdapter adapter;

    public FriendHolder(FriendAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

/*
 * Holds the name text, the catalog header text and the divider of a contact row. xUtils ViewUtils
 * injects them from their @ViewInject ids when the holder is constructed for ContactAdapter.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressWarnings("deprecation")
class ContactViewHolder2 {

    // 联系人名字
    @ViewInject(R.id.tv_contact_name)
    TextView contactNameText;
    @ViewInject(R.id.catalog)
    TextView catalogText;
    @ViewInject(R.id.divider)
    View divider;
    final ContactAdapter adapter;

    public ContactViewHolder2(ContactAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

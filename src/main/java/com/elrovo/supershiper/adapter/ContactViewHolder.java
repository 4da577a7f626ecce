/*
 * Holds the name, catalog and divider views of one row, filled by xUtils from the ViewInject ids
 * on the given row view, together with the adapter that built it.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class ContactViewHolder {
    @ViewInject(R.id.tv_contact_name)
    TextView nameView;
    @ViewInject(R.id.catalog)
    TextView catalogView;
    @ViewInject(R.id.divider)
    View dividerView;
    final AreaAdapter2 adapter;

    public ContactViewHolder(AreaAdapter2 adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

/*
 * Looks up the address text and the edit, delete and choose layouts of an order address row once
 * with findViewById. AddressListAdapter can then rebind a recycled row without searching its views
 * again.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

@SuppressWarnings("deprecation")
class AddressViewHolder {

    TextView addressText; // 详细地址

    private TextView deleteText; // 删除按钮

    LinearLayout editorLayout; // 编辑按钮
    LinearLayout deleteLayout; // 删除按钮
    LinearLayout addressLayout; // 选择地址

    /**
     * Each cast assumes the row layout declares that id with a matching widget type; otherwise the
     * cast throws during construction.
     */
    public AddressViewHolder(View v) {
        addressText = (TextView) v.findViewById(R.id.address);
        deleteText = (TextView) v.findViewById(R.id.delete);
        editorLayout = (LinearLayout) v.findViewById(R.id.editorLayout);
        deleteLayout = (LinearLayout) v.findViewById(R.id.ll_delete);
        addressLayout = (LinearLayout) v.findViewById(R.id.addressLayout);
    }

}

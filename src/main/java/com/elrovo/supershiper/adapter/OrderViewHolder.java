/*
 * Holds the views of one order row, so each lookup by id runs once per inflated row and not on
 * every bind.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

/**
 * 订单项的视图、控件元素的封装
 */
class OrderViewHolder {
    TextView fromProvince;
    TextView toProvince;
    TextView note;
    TextView amount;
    TextView height;
    TextView money;
    TextView status;
    TextView remind;
    LinearLayout detailLayout;
    RelativeLayout statusLayout;
    /**
     * Icon from wait_sign, shown or hidden by whatever binds the row.
     */
    ImageView waitSignIcon;

    /**
     * Any id missing from the layout leaves its field null, so the binding code must match the
     * layout used.
     */
    public OrderViewHolder(View view) {
        waitSignIcon = (ImageView) view.findViewById(R.id.wait_sign);
        fromProvince = (TextView) view.findViewById(R.id.order_from_province);
        toProvince = (TextView) view.findViewById(R.id.order_to_province);
        note = (TextView) view.findViewById(R.id.order_note);
        amount = (TextView) view.findViewById(R.id.order_amount);
        height = (TextView) view.findViewById(R.id.order_height);
        money = (TextView) view.findViewById(R.id.order_money);
        status = (TextView) view.findViewById(R.id.order_status);
        remind = (TextView) view.findViewById(R.id.order_remind);
        detailLayout = (LinearLayout) view.findViewById(R.id.orderdetailLayout);
        statusLayout = (RelativeLayout) view.findViewById(R.id.orderstatusLayout);
    }
}

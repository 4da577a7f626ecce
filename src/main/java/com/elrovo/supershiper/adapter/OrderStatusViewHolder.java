/*
 * Caches every widget of an order status row so an adapter can fill it without repeated lookups.
 * The row combines a three-step status strip of three images, three texts and two connecting lines
 * with a route, amount, time, address and note block, a driver info area with avatar, and a map
 * comment. The constructor resolves all views once with findViewById. The package-visible fields
 * are then written directly by whichever adapter binds the row.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;

class OrderStatusViewHolder {

    TextView mapingCommentText; // 地图的备注

    ImageView orderStatusLine1; // 连接线1
    ImageView orderStatusLine2; // 连接线2

    /**
     * The three status images are paired by number with the status texts below, and the lines
     * connect consecutive steps.
     */
    ImageView orderStatusImage1; // 状态1
    ImageView orderStatusImage2; // 状态2
    ImageView orderStatusImage3; // 状态3

    private ImageView addrImage; // 地址的图标

    TextView orderStatusText1; // 状态1
    TextView orderStatusText2; // 状态2
    TextView orderStatusText3; // 状态3

    TextView fromProvinceText; // 出发地
    TextView toProvinceText; // 到达地
    TextView moneyText; // 金额
    TextView timeText; // 时间
    TextView addrText; // 地址
    TextView noteText; // 备注

    RelativeLayout driverInfoLayout; // 司机信息

    LinearLayout orderDetailLayout; // 订单详情部分
    RelativeLayout leftLayout; // 地图以外的信息部分

    /**
     * CircleImageView is the app's own widget, so the row layout must declare that exact class for
     * the cast below to hold.
     */
    CircleImageView driverImage; // 司机头像

    /**
     * All lookups run once per inflated row. Every cast must match the widget type in the row
     * layout, and an id missing from that layout leaves its field null.
     */
    public OrderStatusViewHolder(View v) {
        addrImage = (ImageView) v.findViewById(R.id.addrImage);

        orderStatusImage1 = (ImageView) v.findViewById(R.id.order_status1);
        orderStatusImage2 = (ImageView) v.findViewById(R.id.order_status2);
        orderStatusImage3 = (ImageView) v.findViewById(R.id.order_status3);

        orderStatusLine1 = (ImageView) v.findViewById(R.id.order_status_line1);
        orderStatusLine2 = (ImageView) v.findViewById(R.id.order_status_line2);

        fromProvinceText = (TextView) v.findViewById(R.id.order_from_province);
        toProvinceText = (TextView) v.findViewById(R.id.order_to_province);

        noteText = (TextView) v.findViewById(R.id.order_note);
        moneyText = (TextView) v.findViewById(R.id.order_money);
        timeText = (TextView) v.findViewById(R.id.time);
        addrText = (TextView) v.findViewById(R.id.addr);

        mapingCommentText = (TextView) v.findViewById(R.id.maping_comment);
        orderStatusText1 = (TextView) v.findViewById(R.id.order_status_txt1);
        orderStatusText2 = (TextView) v.findViewById(R.id.order_status_txt2);
        orderStatusText3 = (TextView) v.findViewById(R.id.order_status_txt3);
        driverInfoLayout = (RelativeLayout) v.findViewById(R.id.driverinfoLayout);

        orderDetailLayout = (LinearLayout) v.findViewById(R.id.orderdetailLayout);
        leftLayout = (RelativeLayout) v.findViewById(R.id.leftLayout);

        driverImage = (CircleImageView) v.findViewById(R.id.driverImage);

    }
}

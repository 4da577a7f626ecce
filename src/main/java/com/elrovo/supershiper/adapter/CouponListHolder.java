/*
 * Holds the views of one coupon row, bound by xUtils from the ViewInject ids: the info area that
 * takes taps, the notes area it opens and closes, and the text fields CouponListAdapter fills.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class CouponListHolder {
    @ViewInject(R.id.tv_coupon_type)
    TextView typeView;
    @ViewInject(R.id.tv_coupon_minpay)
    TextView minPayView;
    @ViewInject(R.id.tv_coupon_time)
    TextView timeView;
    @ViewInject(R.id.tv_coupon_amount)
    TextView amountView;
    @ViewInject(R.id.rl_coupon_info)
    RelativeLayout infoLayout;
    @ViewInject(R.id.rl_coupon_desc)
    RelativeLayout descLayout;
    @ViewInject(R.id.tv_coupon_use_desc_content)
    TextView descContentView;
    final CouponListAdapter adapter;

    public CouponListHolder(CouponListAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

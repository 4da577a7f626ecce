/*
 * Looks up, once per inflated coupon row, the views CouponAdapter fills for every row after the
 * first: name, validity time, spending rule and check icon, kept so a recycled row needs no
 * further findViewById calls.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class CouponItemHolder {
    LinearLayout couponLayout;
    TextView nameView;
    TextView timeView;
    TextView ruleView;
    ImageView chooseIcon;
    final CouponAdapter adapter;

    public CouponItemHolder(CouponAdapter adapter, final View v) {
        this.adapter = adapter;
        couponLayout = (LinearLayout) v.findViewById(R.id.rl_coupon);
        nameView = (TextView) v.findViewById(R.id.tv_coupon_name);
        timeView = (TextView) v.findViewById(R.id.tv_section_time);
        ruleView = (TextView) v.findViewById(R.id.tv_section_rule);
        chooseIcon = (ImageView) v.findViewById(R.id.iv_choose);
    }
}

/*
 * Looks up, once per inflated header view, the layout, name text and check icon that CouponAdapter
 * fills for row 0, so recycled header views skip findViewById; the casts assume these ids have
 * these view types.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class CouponHeaderHolder {
    LinearLayout couponLayout;
    TextView nameView;
    ImageView chooseIcon;
    final CouponAdapter adapter;

    public CouponHeaderHolder(CouponAdapter adapter, final View v) {
        this.adapter = adapter;
        couponLayout = (LinearLayout) v.findViewById(R.id.rl_coupon);
        nameView = (TextView) v.findViewById(R.id.tv_coupon_name);
        chooseIcon = (ImageView) v.findViewById(R.id.iv_choose);
    }
}

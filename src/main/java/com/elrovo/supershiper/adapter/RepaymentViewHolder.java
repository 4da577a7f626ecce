/*
 * Caches the views of one repayment row. The xUtils injection fills each annotated field from the
 * row by id, and RepaymentOrderAdapter writes region, amount, interest, total, pay time and
 * channel into them.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class RepaymentViewHolder {

    final RepaymentOrderAdapter adapter;
    @ViewInject(R.id.order_from_province)
    TextView fromProvince;
    @ViewInject(R.id.order_to_province)
    TextView toProvince;
    @ViewInject(R.id.tv_owe_amount)
    TextView oweAmount;
    @ViewInject(R.id.tv_interest_days)
    TextView interestDays;
    @ViewInject(R.id.tv_interest)
    TextView interest;
    @ViewInject(R.id.tv_total_money)
    TextView totalMoney;
    @ViewInject(R.id.tv_pay_time)
    TextView payTime;
    @ViewInject(R.id.tv_pay_channel)
    TextView payChannel;
    /**
     * The area that receives the per-order click listener.
     */
    @ViewInject(R.id.orderdetailLayout)
    LinearLayout detailLayout;

    public RepaymentViewHolder(RepaymentOrderAdapter adapter, View view) {
        this.adapter = adapter;
        // Must run before the holder is used, since every view field stays null until injected.
        ViewUtils.inject(this, view);
    }

}

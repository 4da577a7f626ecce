/*
 * Holds the widgets of a wait-repayment row, which xUtils ViewUtils injects from their @ViewInject
 * ids during construction. WaitRepaymentAdapter writes the area texts, amount texts and check icon
 * on each bind, and it hangs its listeners on checkLayout and orderLayout.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 待还款订单管理的Item的ViewHolder
 *
 */
class WaitRepaymentViewHolder {

    @ViewInject(R.id.order_from_province)
    TextView orderFromProvinceText;
    @ViewInject(R.id.order_to_province)
    TextView orderToProvinceText;
    // 逾期金额
    @ViewInject(R.id.tv_owe_amount)
    TextView oweAmountText;
    /**
     * Shows the interest day count, or the no-interest text when the order carries no interest.
     */
    @ViewInject(R.id.tv_interest_days)
    TextView interestDaysText;
    @ViewInject(R.id.tv_interest)
    TextView interestText;
    /**
     * Shows the owed amount plus interest, left empty when a value is blank or fails to parse.
     */
    @ViewInject(R.id.tv_total_money)
    TextView totalMoneyText;
    @ViewInject(R.id.iv_choose)
    ImageView chooseIcon;
    /**
     * Tap target that toggles the row's selection through WaitRepaymentCheckListener.
     */
    @ViewInject(R.id.rl_check)
    RelativeLayout checkLayout;
    /**
     * Tap target that opens the order detail screen through WaitRepaymentDetailListener.
     */
    @ViewInject(R.id.ll_order)
    LinearLayout orderLayout;
    final WaitRepaymentAdapter adapter;

    public WaitRepaymentViewHolder(WaitRepaymentAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}

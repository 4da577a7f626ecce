/*
 * Handles a tap on a repayment row by opening the order detail screen for that row's order.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.mvp.domain.inner.RepaymentOrderBean;

class RepaymentOrderClickListener implements View.OnClickListener {

    final RepaymentOrderAdapter adapter;
    private final RepaymentOrderBean order;

    RepaymentOrderClickListener(RepaymentOrderAdapter adapter, RepaymentOrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // Only the order id is filled in; the detail screen gets nothing else from the repayment
        // record.
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderId(order.getOrderId());
        // Uses the adapter's package-visible context as the starting context.
        OrderDetailActivity.start(adapter.context, orderBean);
    }
}

/*
 * Opens OrderDetailActivity for a repayment row. It builds a new OrderBean that carries only the
 * order id, so no other field of the waiting order reaches the detail screen.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.mvp.domain.inner.OrderWaitRepayBean;

class WaitRepaymentDetailListener implements View.OnClickListener {

    private final OrderWaitRepayBean order;
    final WaitRepaymentAdapter adapter;

    WaitRepaymentDetailListener(WaitRepaymentAdapter adapter, OrderWaitRepayBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderId(order.getOrderId());
        OrderDetailActivity.start(adapter.context, orderBean);
    }
}

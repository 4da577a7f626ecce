/*
 * Handles taps on a waiting row's detail area using the status id, evaluated flag and paid flag
 * captured when the row was bound. An order at status "4" that is both evaluated ("1") and paid
 * ("1") opens the track screen with false. Every other order opens the order detail screen, which
 * needs the context to be an Activity.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderStatusClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final String orderStatusId;

    private final String isEvaluat ;

    private final String isPay;

    private final OrderBean order;

    OrderStatusClickListener(OrderListAdapter adapter, String orderStatusId,String isEvaluat,String isPay,OrderBean order) {
        this.adapter = adapter;
        this.orderStatusId = orderStatusId;
        this.isEvaluat = isEvaluat;
        this.isPay = isPay;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        if("4".equals(orderStatusId) && "1".equals(isEvaluat) && "1".equals(isPay) ){//已评论  已支付
            TrackActivity.start(adapter.context, order, false);
        }else{
            OrderDetailActivity.start((Activity) adapter.context, order);
        }
    }
}

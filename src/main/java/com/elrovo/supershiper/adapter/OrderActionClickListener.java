/*
 * Click handler for an order row's action label. For any status other than "4" it opens the order
 * map. For status "4" it opens payment when the order is neither evaluated nor paid, and driver
 * evaluation when it is paid but not evaluated. All three flags are captured when the row is
 * bound.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.EvaluateDriverActivity;
import com.elrovo.supershiper.activity.order.OrderMapActivity;
import com.elrovo.supershiper.activity.pay.PayMoneyActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderActionClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    private final OrderBean order;
    private final String status;
    private final String evaluated;
    private final String payed;

    OrderActionClickListener(OrderAdapter adapter, String status, OrderBean order,
            String evaluated, String payed) {
        this.adapter = adapter;
        this.status = status;
        this.order = order;
        this.evaluated = evaluated;
        this.payed = payed;
    }

    @Override
    public void onClick(View v) {
        // A null status also goes to the map, since "4".equals(null) is false. A finished order
        // with any other flag pair, such as evaluated "1", does nothing, which matches the empty
        // label OrderAdapter shows for it.
        if (!"4".equals(status)) {
            OrderMapActivity.start(adapter.context, order.getOrderId());
        } else if ("4".equals(status) && "0".equals(evaluated) && "0".equals(payed)) {
            PayMoneyActivity.start4(adapter.context, order);// 进入支付接口
        } else if ("4".equals(status) && "0".equals(evaluated) && "1".equals(payed)) {
            EvaluateDriverActivity.start(adapter.context, order, "", "", "");// 进入评价接口
        }
    }
}

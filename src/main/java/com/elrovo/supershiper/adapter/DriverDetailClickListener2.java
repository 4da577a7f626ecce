/*
 * Opens DriverDetailActivity for a registered driver whose hasRegister is "1". It passes the
 * adapter's current order id, or an empty string when no order is set. Taps on unregistered
 * drivers do nothing.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;

/*
    * 查看司机详情按钮
    */
   class DriverDetailClickListener2 implements View.OnClickListener {
       /**
        * Captured at bind time, so a click refers to the driver shown when the listener was
        * attached.
        */
       private final DriverBean driver;
    final DriverAdapter adapter;

       DriverDetailClickListener2( DriverAdapter adapter, DriverBean driver) {
    	this.adapter = adapter;
           this.driver = driver;
       }

       @Override
       public void onClick(View v) {
           // 已注册
           if (driver.getHasRegister() != null && "1".equals(driver.getHasRegister())) {
               if (adapter.order != null) {
                   DriverDetailActivity.start(adapter.context, driver, adapter.order.getOrderId(), 2);
               } else {
                   DriverDetailActivity.start(adapter.context, driver, "", 2);
               }
           }
       }
   }

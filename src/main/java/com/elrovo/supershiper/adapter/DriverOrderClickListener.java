/*
 * Starts OrderMainActivity with an OrderCreateBean built from the tapped driver. The bean carries
 * the driver id, mobile, the whole driver bean, and the adapter order's info when the adapter has
 * an order with info.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.utils.TextUtils2;

/*
 * 司机下单按钮
 */
class DriverOrderClickListener implements View.OnClickListener {
	 private final DriverBean driver;
	 final DriverAdapter adapter;

	 DriverOrderClickListener(DriverAdapter adapter, DriverBean driver) {
		 this.adapter = adapter;
		 this.driver = driver;
	 }

	 @Override
	 public void onClick(View v) {
		 OrderCreateBean createBean = new OrderCreateBean();
		 createBean.setDriverId(driver.getDriverId());
		 createBean.setMobile(driver.getDriverMobile());
		 // Both checks are needed because the adapter may have no order, or an order without info.
		 // In either case the bean's order info is left unset.
		 if (adapter.order != null && adapter.order.getOrderInfo() != null) {
			 createBean.setOrderInfoBean(adapter.order.getOrderInfo());
		 }

		 // A blank driver id selects submit type "3"; any other id selects "2".
		 if (TextUtils2.isBlank(driver.getDriverId())) {
			 createBean.setSubmitOrderType("3");
		 } else {
			 createBean.setSubmitOrderType("2");
		 }

		 createBean.setDriverBean(driver);
		 OrderMainActivity.start(adapter.context, createBean);
	 }
 }

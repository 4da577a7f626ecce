/*
 * Links the order payment screen and its presenter in both directions. The return* methods hand
 * results to the screen: payment details, Alipay and WeChat outcomes and cancellations, pay
 * parameters, the order, and coupon lists or a single coupon. The String getters let the presenter
 * pull the user's current input when it builds a request. These inputs are the pay channel,
 * amount, transaction password, order id, message, transaction id, coupon id and entered amount.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderPay;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;

import java.util.List;

/**
 * 订单支付
 */
public interface OrderPayView extends BaseView {

	/**
	 * 进行支付
	 */
	void returnToPayDetail(QueryOrderPay queryOrderPay);

	/**
	 * Alipay and WeChat results both arrive as QueryOrderPay, but the two cancel callbacks take
	 * different types.
	 */
	void returnAlipayResult(QueryOrderPay queryOrderPay);

	void returnWXResult(QueryOrderPay queryOrderPay);

	void returnAlipayCancel(QueryBaseModel queryBaseModel);

	void returnWXCancel(QueryBean queryBean);

	/**
	 * Carries the data needed to start each payment channel, separate from the later result
	 * callbacks.
	 */
	void returnToAlipay(AliPayBean aliPayBean);

	void returnToWXPay(WexinPayBean wexinPayBean);

	void returnOrderDetail(OrderBean order);

	/**
	 * Returns the full coupon list. The next callback returns the single coupon chosen for an
	 * amount.
	 */
	void returnToCouponList(List<CouponListBean> couponList);

	void returnToCouponByAmount(CouponBean couponListBean);

	/**
	 * 获取充值支付通道
	 * @return
	 */
	String getPayChannel();
	
	/**
	 * 获取充值金额
	 * @return
	 */
	String getPayAmount();
	
	/**
	 * 获取交易密码
	 * @return
	 */
	String getTransactionPassword();
	
	/**
	 * 获取订单编号
	 * @return
	 */
	String getOrderId();
	
	/**
	 * 获取货主留言
	 * @return
	 */
	String getMessage();
	
	/**
	 * 获取交易ID
	 * @return
	 */
	String getTransactionId();
	
	/**
	 * 优惠券ID
	 * @return
	 */
	String getCouponId();

	/**
	 * 输入的金额
	 * @return
	 */
	String getInputAmount();

}

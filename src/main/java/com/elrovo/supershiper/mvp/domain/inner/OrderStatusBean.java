/*
 * Serializable record of one order's id plus its evaluation and payment state, kept as String
 * codes with no checking.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.io.Serializable;

/**
 * @ClassName: OrderStatusBean
 * @Description:订单状态实体类
 * 
 * 
 */
public class OrderStatusBean implements Serializable {

	/**
	 * 订单编号
	 */
	private String orderId;
	/**
	 * 是否评价 1待评价 2已评价
	 */
	private String isEvaluated;
	/**
	 * 是否支付 1待支付 2已支付
	 */
	private String isPayed;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsEvaluated() {
		return isEvaluated;
	}

	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}

	/**
	 * The payment state is a String code, so compare it with equals on the text rather than
	 * numerically; any value, including null, passes through unchanged.
	 */
	public String getIsPayed() {
		return isPayed;
	}

	public void setIsPayed(String isPayed) {
		this.isPayed = isPayed;
	}

}

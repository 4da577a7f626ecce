/*
 * Bundles everything shown for one followed order: identifiers, type and status strings, and
 * nested order, driver and payment beans, with evaluation, payment and coupon flags kept as text.
 * Serializing it walks the whole graph, so OrderInfoBean, DriverBean and OrderPayInfo must all be
 * Serializable.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one and any field change breaks reading
 * older serialized copies.
 */
public class MapFollowModel implements Serializable {
	private String orderId;
	private String submitOrderTime;
	private String orderType;
	/**
	 * Kept alongside the orderStatus text; the class sets each independently and never checks they
	 * agree.
	 */
	private String orderStatusId;
	private String orderStatus;
	private OrderInfoBean orderInfo;
	private DriverBean driverInfo;
	private OrderPayInfo payInfo;
	/**
	 * Separate from DriverBean's own isEvaluated; setting one leaves the other unchanged.
	 */
	private String isEvaluated;// 是否已评价
	private String orderEvaluateStar;
	private String isPayed;
	private String couponType;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSubmitOrderTime() {
		return submitOrderTime;
	}

	public void setSubmitOrderTime(String submitOrderTime) {
		this.submitOrderTime = submitOrderTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStatusId() {
		return orderStatusId;
	}

	public void setOrderStatusId(String orderStatusId) {
		this.orderStatusId = orderStatusId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * Returns the shared nested bean, so edits through it change this model too.
	 */
	public DriverBean getDriverInfo() {
		return driverInfo;
	}

	public void setDriverInfo(DriverBean driverInfo) {
		this.driverInfo = driverInfo;
	}

	public OrderPayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(OrderPayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getIsEvaluated() {
		return isEvaluated;
	}

	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}

	public String getOrderEvaluateStar() {
		return orderEvaluateStar;
	}

	public void setOrderEvaluateStar(String orderEvaluateStar) {
		this.orderEvaluateStar = orderEvaluateStar;
	}

	public String getIsPayed() {
		return isPayed;
	}

	public void setIsPayed(String isPayed) {
		this.isPayed = isPayed;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

}

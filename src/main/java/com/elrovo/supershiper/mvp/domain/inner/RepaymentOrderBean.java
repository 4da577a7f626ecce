/*
 * Serializable record of one past repayment: order id, sender and receiver addresses, amount and
 * interest fields, a pay channel code and a pay time. All values are kept exactly as they are set,
 * with no conversion. It has the same fields as OrderWaitRepayBean except the selection flag, and
 * adds the channel and the time.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.bean.AddressModel;

import java.io.Serializable;

/**
 * @ClassName: RepaymentOrderBean
 * @Description:还款记录实体类
 * 
 * 
 */
public class RepaymentOrderBean implements Serializable {
	/**
	 * 订单号
	 */
	private String orderId;
	/**
	 * 发件人信息
	 */
	private AddressModel sender;
	/**
	 * 收件人信息
	 */
	private AddressModel receiver;
	/**
	 * 本次还款总金额
	 */
	private String oweAmount;
	/**
	 * 是否产生利息
	 */
	private String hasInterest;
	/**
	 * 计息天数
	 */
	private String interestDays;
	/**
	 * 利息
	 */
	private String interest;
	/**
	 * 支付渠道
	 * 1微信 2支付宝
	 */
	private String payChannel;
	/**
	 * 支付时间
	 */
	private String payTime;
	
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
	public AddressModel getSender() {
		return sender;
	}
	public void setSender(AddressModel sender) {
		this.sender = sender;
	}
	public AddressModel getReceiver() {
		return receiver;
	}
	public void setReceiver(AddressModel receiver) {
		this.receiver = receiver;
	}
	public String getOweAmount() {
		return oweAmount;
	}
	public void setOweAmount(String oweAmount) {
		this.oweAmount = oweAmount;
	}
	public String getHasInterest() {
		return hasInterest;
	}
	public void setHasInterest(String hasInterest) {
		this.hasInterest = hasInterest;
	}
	public String getInterestDays() {
		return interestDays;
	}
	public void setInterestDays(String interestDays) {
		this.interestDays = interestDays;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	/**
	 * The channel is a String code, so compare it as text, and expect null if it was never set.
	 */
	public String getPayChannel() {
		return payChannel;
	}
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
	/**
	 * The pay time is a plain String, so no date format is parsed or enforced here.
	 */
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	
	@Override
	public String toString() {
		// Prints every field, including the nested addresses through their own toString.
		return "RepaymentOrderBean [orderId=" + orderId + ", sender=" + sender
				+ ", receiver=" + receiver + ", oweAmount=" + oweAmount
				+ ", hasInterest=" + hasInterest + ", interestDays="
				+ interestDays + ", interest=" + interest + ", payChannel="
				+ payChannel + ", payTime=" + payTime + "]";
	}

	
}

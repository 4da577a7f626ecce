/*
 * Serializable record of one order awaiting repayment: sender and receiver addresses, the owed
 * amount and interest details as Strings, and a boolean selection flag. The flag starts false and
 * changes only through setSelected, independently of every other field.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.bean.AddressModel;

import java.io.Serializable;

/**
 * @ClassName: OrderWaitRepayBean
 * @Description:待还款订单实体类
 * 
 * 
 */
public class OrderWaitRepayBean implements Serializable {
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
	 * 欠款金额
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
	 * 是否被选中
	 */
	private boolean isSelected;


	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	

	/**
	 * The owed amount is kept as text, so summing it across several orders requires parsing each
	 * value first.
	 */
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

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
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

	/**
	 * Nested AddressModel values print through their own toString, and any unset field prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "OrderWaitRepayBean [orderId=" + orderId + ", sender=" + sender
				+ ", receiver=" + receiver + ", oweAmount=" + oweAmount
				+ ", hasInterest=" + hasInterest + ", interestDays="
				+ interestDays + ", interest=" + interest + ", isSelected="
				+ isSelected + "]";
	}


	
}

/*
 * Holds one coupon record as an id and an amount, both strings.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * 
 * 优惠劵记录
 * 
 *
 */
public class RedPacketBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String redPacketId;
	private String redPacketAmount;

	public String getRedPacketId() {
		return redPacketId;
	}

	public void setRedPacketId(String redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getRedPacketAmount() {
		return redPacketAmount;
	}

	public void setRedPacketAmount(String redPacketAmount) {
		this.redPacketAmount = redPacketAmount;
	}

	/**
	 * Builds a debug string; e.g. id "7" and amount "5" give RedPacketBean [redPacketId=7,
	 * redPacketAmount=5], and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "RedPacketBean [redPacketId=" + redPacketId
				+ ", redPacketAmount=" + redPacketAmount + "]";
	}

}

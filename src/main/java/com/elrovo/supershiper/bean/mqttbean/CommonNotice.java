/*
 * Plain mutable bean of five string fields, each with a getter and setter and null until set.
 */
package com.elrovo.supershiper.bean.mqttbean;

public class CommonNotice{
	
	private String accountId;		//车队消息接受者ID（发布消息的主体或目标消息体）

	private String messageType;		//消息类型
	
	/**
	 * Counts are kept as strings, so callers must parse them before doing arithmetic; an unset
	 * count is null, not zero.
	 */
	private String waitTransactionCount;//待交易数量
	private String onRoadCount;		//在途数量
	/**
	 * Kept as raw text; no date parsing or format check happens here.
	 */
	private String date;				//推送时间

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getWaitTransactionCount() {
		return waitTransactionCount;
	}

	public void setWaitTransactionCount(String waitTransactionCount) {
		this.waitTransactionCount = waitTransactionCount;
	}

	public String getOnRoadCount() {
		return onRoadCount;
	}

	public void setOnRoadCount(String onRoadCount) {
		this.onRoadCount = onRoadCount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}

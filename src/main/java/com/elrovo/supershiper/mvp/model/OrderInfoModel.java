/*
 * Declares a single call that takes a list of order ids, plus an ITaskFinishListener, to fetch
 * their statuses.
 */
package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

import java.util.List;

public interface OrderInfoModel {
	
	/**
	 * 获取订单状态
	 * 
	 * @param orders
	 * @param listener
	 */
	public void getStatus(List<String> orders, ITaskFinishListener listener);

}

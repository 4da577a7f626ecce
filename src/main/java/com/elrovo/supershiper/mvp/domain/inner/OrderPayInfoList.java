/*
 * Wraps a list of OrderPayInfoBean; getList returns the stored reference, which is null until
 * setList runs.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

/**
 * @ClassName: OrderPayInfoList
 * 
 */
public class OrderPayInfoList {
	private List<OrderPayInfoBean> list;

	public List<OrderPayInfoBean> getList() {
		return list;
	}

	public void setList(List<OrderPayInfoBean> list) {
		this.list = list;
	}
	
}

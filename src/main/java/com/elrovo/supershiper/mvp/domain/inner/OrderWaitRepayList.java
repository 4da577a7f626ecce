/*
 * Carries a list of OrderWaitRepayBean plus whatever its superclass QueryBean holds; toString
 * prints only the list.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.mvp.domain.QueryBean;

import java.util.List;

public class OrderWaitRepayList extends QueryBean {
	private List<OrderWaitRepayBean> list;

	public List<OrderWaitRepayBean> getList() {
		return list;
	}

	public void setList(List<OrderWaitRepayBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "OrderWaitRepayList [list=" + list + "]";
	}
	
	
}

/*
 * Wraps a list of RepaymentOrderBean; toString prints the word null if setList was never called.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

/**
 * @ClassName: RepaymentOrderList
 * 
 * 
 */
public class RepaymentOrderList {
	private List<RepaymentOrderBean> list;

	public List<RepaymentOrderBean> getList() {
		return list;
	}

	public void setList(List<RepaymentOrderBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RepaymentOrderList [list=" + list + "]";
	}
	
	
}

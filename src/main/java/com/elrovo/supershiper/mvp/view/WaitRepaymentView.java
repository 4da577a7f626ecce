/*
 * Delivers the list of orders awaiting repayment.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.inner.OrderWaitRepayList;

public interface WaitRepaymentView extends BaseView{
	
	void returnWaitRepaymentList(OrderWaitRepayList waitRepayList);
}

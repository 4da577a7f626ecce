/*
 * Delivers one repayment order list to its screen.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.inner.RepaymentOrderList;

public interface RepaymentOrderListView extends BaseView{
	
	void returnRepaymentOrderList(RepaymentOrderList orderList);

}

/*
 * Delivers the reply to a loan confirmation request.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.QueryBean;

public interface SuperLoanView extends BaseView{
	
	void returnConfirmSuperLoan(QueryBean queryBean);
}

/*
 * Repayment callbacks for three routes. A balance repayment returns a BalanceRepaymentBean
 * directly. The Alipay and WeChat routes first return pay parameters, then a result that also
 * arrives as BalanceRepaymentBean, or a cancellation as QueryBean.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.BalanceRepaymentBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;

public interface RepaymentView extends BaseView {

	/**
	 * 余额还款操作
	 */
	void returnBalanceRepayment(BalanceRepaymentBean balanceRepaymentBean);

	void returnAlipayRepayment(AliPayBean aliPayBean);

	void returnWechatRepayment(WexinPayBean wexinPayBean);

	void returnWechatRepaymentResult(BalanceRepaymentBean balanceRepaymentResultBean);

	void returnAlipayRepaymentCancel(QueryBean queryBean);

	void returnWechatRepaymentCancel(QueryBean queryBean);

	void returnAliPayRepaymentResult(BalanceRepaymentBean balanceRepaymentResultBean);

}

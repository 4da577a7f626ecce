/*
 * Recharge callbacks for each channel. Pay parameters, results and cancellations each have an
 * Alipay and a WeChat form. Results come back as RechargeResultBean and cancellations as
 * QueryBean.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.RechargeResultBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;

public interface RechargeView extends BaseView {

	/**
	 * 进行支付
	 */
	void returnWechatRecharge(WexinPayBean wexinPayBean);

	void returnAlipayRecharge(AliPayBean aliPayBean);

	void returnAliPayRechargeResult(RechargeResultBean rechargeResultBean);

	void returnWechatRechargeResult(RechargeResultBean rechargeResultBean);

	void returnAlipayRechargeCancel(QueryBean queryBean);

	void returnWechatRechargeCancel(QueryBean queryBean);
}

/*
 * Transfer callbacks: the transfer reply, pay parameters and results per channel, and
 * cancellations. The cancellations carry no data, unlike the other cancel callbacks. The presenter
 * reads the transaction id back from the screen.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.PayToDriverBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformResultBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;

public interface TransferView extends BaseView {

	void returnTransfer(PayToDriverBean payToDriverBean);

	void returnAlipayTransfer(AliPayBean aliPayBean);

	void returnWechatTransfer(WexinPayBean wexinPayBean);

	void returnAlipayTransferResult(TransformResultBean transformResultBean);

	void returnWechatTransferResult(TransformResultBean transformResultBean);

	void returnAlipayTransferCancel();

	void returnWechatTransferCancel();

	String getTransactionId();

}

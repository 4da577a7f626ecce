/*
 * Opens a detail screen for one account-money row when it is clicked, choosing the screen from the
 * row's type code. One group of codes builds an OrderBean that holds only the row's order id and
 * opens the order detail screen. Another group copies the transfer fields into a TransformNoteBean
 * and opens the transfer-note screen. The adapter supplies the Context used to start either
 * screen.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.activity.transfer.TransferNoteDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformNoteBean;

class AccountMoneyClickListener implements View.OnClickListener {

    final AccountMoneyAdapter adapter;

    private final String type;

    private final AccountMoneyBean accountMoney;

	AccountMoneyClickListener(AccountMoneyAdapter adapter, String type, AccountMoneyBean accountMoney) {
        this.adapter = adapter;
		this.type = type;
		this.accountMoney = accountMoney;
	}

	@Override
	public void onClick(View arg0) {
		// Any type outside both groups, including null, falls through and the click does nothing.
		if(("11".equals(type))||("15".equals(type))||("6".equals(type))||("17".equals(type))){//订单详情
			OrderBean order = new OrderBean();
			order.setOrderId(accountMoney.getOrderId());
			OrderDetailActivity.start(adapter.context, order);
		}else if(("8".equals(type))||("12".equals(type))||("16".equals(type))){
			TransformNoteBean transform = new TransformNoteBean();
			transform.setTransactionId(accountMoney.getTransactionId());
			transform.setPayAmount(accountMoney.getPayAmount());
			transform.setPayTime(accountMoney.getPayTime());
			transform.setDriverInfo(accountMoney.getDriverInfo());
			// Each of the three codes maps to its own pay channel; for example, type "12" reaches
			// this chain and sets channel "2".
			if("8".equals(type)){
				transform.setPayChannel("1");
			}else if("12".equals(type)){
				transform.setPayChannel("2");
			}else if("16".equals(type)){
				transform.setPayChannel("3");
			}
			TransferNoteDetailActivity.start(adapter.context, transform);
		}
	}
	
}

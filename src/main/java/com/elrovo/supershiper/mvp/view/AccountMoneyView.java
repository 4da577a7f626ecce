/*
 * Callbacks that deliver the account balance and the account bill, both as an AccountMoneyList.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyList;

public interface AccountMoneyView extends BaseView {

	void returnAccountMoney(AccountMoneyList account);

	void returnAccountBill(AccountMoneyList accountMoneyList);
}

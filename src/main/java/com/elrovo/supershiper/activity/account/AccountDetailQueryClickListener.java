/*
 * Click handler that asks the activity's presenter for the current list page again, choosing the
 * money query or the bill query by the activity's flag string.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

class AccountDetailQueryClickListener implements View.OnClickListener{
    final AccountDetailActivity activity;
    AccountDetailQueryClickListener(AccountDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // 按当前类型重新请求列表
        if ("AccountDetail".equals(activity.flag)) {
            // Page index and size are sent as strings, and any other flag value sends no request.
            activity.presenter.getAccountMoney("", activity.pageIndex + "", activity.pageSize + "");
        } else if ("AccountBill".equals(activity.flag)) {
            activity.presenter.getAccountBill(activity.pageIndex + "", activity.pageSize + "");
        }
    }
}

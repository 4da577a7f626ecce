/*
 * Handler that processes replies for the invitation list of InvitationRegisterActivity and updates
 * that activity's loading state, adapter and load-more list. Each message first hides the loading
 * indicator, then branches on msg.what: -1 shows the no-network dialog, and 0 carries a bundle
 * whose querytype and querydetail entries name and hold the parsed result. Only the invited-list
 * query type is acted on. A success status feeds the page into the adapter, failure code 1001
 * sends the user back to login, and other failures show the server's message.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.querybean.QueryInvitationListModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class InvitationListHandler extends Handler {
    final InvitationRegisterActivity activity;

    InvitationListHandler(InvitationRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so the loading indicator is cleared for every reply, including
        // network errors and unmatched types.
        activity.hideLoading();
        Bundle mbundle = msg.getData();
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources()
                        .getString(R.string.no_wifi));
                break;
            case 0:
                String type = (String) mbundle.get("querytype");
                if (type != null) {
                    // Only replies whose querytype equals the invited-list endpoint string are
                    // handled; a null or different type falls through untouched.
                    if ("http://api.freight.example:86/v011/invited/list".equals(type)) {
                        QueryInvitationListModel queryApplyInvatiationModel = (QueryInvitationListModel) mbundle
                                .getSerializable("querydetail");
                        // A missing querydetail payload is ignored without any message.
                        if (queryApplyInvatiationModel != null) {
                            if ("success".equals(queryApplyInvatiationModel.getStatus())) {
                                List invitationBeanList = queryApplyInvatiationModel.getResult()
                                        .getList();

                                LogUtils.info("InvitationRegisterActivity", "page:" + activity.pageNumber + "  "
                                        + (invitationBeanList == null ? 0 : invitationBeanList.size()));
                                // A null or empty page means there is nothing more to fetch, so
                                // load-more is stopped instead of being marked successful.
                                if (invitationBeanList != null && invitationBeanList.size() > 0) {
                                    // A non-empty page is appended only when it holds at most
                                    // pageSize items. For example, 10 items with pageSize 10 are
                                    // added while 11 are not. Either way, the list is told
                                    // load-more succeeded.
                                    if (invitationBeanList.size() <= activity.pageSize) {
                                        activity.adapter.addInvitations(invitationBeanList);
                                    }
                                    LogUtils.info("InvitationRegisterActivity","setLoadMoreSuccess");
                                    activity.listView.setLoadMoreSuccess();
                                } else {
                                    LogUtils.info("InvitationRegisterActivity", "stopLoadMore");
                                    activity.listView.stopLoadMore();
                                }
                            } else {
                                // On failure code 1001 the stored token is blanked, LoginActivity
                                // is started, and only then is the activity stack exited. Any
                                // other failure shows the server's fail message.
                                if (TextUtils2.nullToEmpty(queryApplyInvatiationModel.getFailCode()).equals("1001")) {
                                    // token为空、失效
                                    PrefsUtils.putString2("token", "");
                                    LoginActivity.start(activity.activityContext);
                                    ActivityStack.getInstance().exitApp(activity.activityContext);
                                } else {
                                    activity.showMessageDialog(queryApplyInvatiationModel.getFailMessage());
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}

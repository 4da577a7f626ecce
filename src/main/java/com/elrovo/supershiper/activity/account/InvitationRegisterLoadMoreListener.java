/*
 * Load-more callback for the invitation list: each start adds one to the activity's shared page
 * number, then calls requestInvitations(true) on that activity.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.utils.LogUtils;

/**
 * 加载更多
 */
class InvitationRegisterLoadMoreListener implements zrc.widget.ZrcListView.OnStartListener {

    final InvitationRegisterActivity activity;

    InvitationRegisterLoadMoreListener(InvitationRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtils.debug("InvitationRegisterActivity", "加载更多");
        activity.pageNumber += 1;
        activity.requestInvitations(true);
    }
}

/*
 * Opens the driver detail screen for a tapped friend, passing a new DriverBean that carries only
 * the driver id; an authentication status of "2" passes 4 as the last argument, and any other
 * value, including null, passes 2.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.mvp.domain.inner.FriendBean;

class FriendClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    private final FriendBean friend;

    FriendClickListener(FriendAdapter adapter, FriendBean friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        DriverBean driver = new DriverBean();
        driver.setDriverId(friend.getDriverId());
        if ("2".equals(friend.getAuthenticateStatus())) {
            DriverDetailActivity.start(adapter.context, driver, "", 4);
        } else {
            DriverDetailActivity.start(adapter.context, driver, "", 2);
        }
    }
}

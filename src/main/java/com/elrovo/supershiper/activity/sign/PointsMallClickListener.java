/*
 * Bottom-area action for AlertIntegralActivity: it opens the points mall web page with the stored
 * login token appended as a query parameter, then closes the popup.
 */
package com.elrovo.supershiper.activity.sign;

import android.view.View;

import com.elrovo.supershiper.activity.mall.PointsMallActivity;
import com.elrovo.supershiper.utils.PrefsUtils;

class PointsMallClickListener implements View.OnClickListener {
    final AlertIntegralActivity activity;
    PointsMallClickListener(AlertIntegralActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        String token = PrefsUtils.getString("token", "");
        String url = "http://api.cargo.example:8800/linksStore/integration?token=" + token;
        // activity.activity is the Context saved in onCreate. finish runs after the mall is
        // started, so the popup closes only once the new screen has been launched.
        PointsMallActivity.start(activity.activity, url);
        activity.finish();
    }
}

/*
 * Right-hand header action on the "我的积分" page. It loads the points rule page into the same
 * WebView, so the back handlers can return from it.
 */
package com.elrovo.supershiper.activity.mall;

import com.elrovo.supershiper.widget.ActionCallback;

class PointsRuleListener implements ActionCallback {

    final PointsMallActivity activity;

    PointsRuleListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        String pointsRuleUrl = "http://api.shop.example:8800/e/shipperIntegrationRule.html";
        // 跳转到积分规则页面
        activity.webView.loadUrl(pointsRuleUrl);
    }
}

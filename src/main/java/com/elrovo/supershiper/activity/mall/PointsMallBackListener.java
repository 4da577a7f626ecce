/*
 * Handles the header back button for PointsMallActivity. It goes back one web page when the
 * WebView is off the home path and has history; otherwise it closes the activity. Unlike the
 * hardware back key, a null URL or empty history closes the mall instead of doing nothing.
 */
package com.elrovo.supershiper.activity.mall;

import com.elrovo.supershiper.widget.HeaderClickListener;

class PointsMallBackListener implements HeaderClickListener {

    final PointsMallActivity activity;

    PointsMallBackListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        String currentUrlTemp = activity.webView.getUrl();// 得到当前加载的url
        String currentUrlStringArr[] = activity.baseUrl.split("\\?");// 积分商城首页url的前半部分

        // A null URL becomes a one-element array holding null, so the check below sends it to
        // finish().
        String arr[] = currentUrlTemp == null ? new String[] { null } : currentUrlTemp.split("\\?");
        if (arr[0] != null) {
            if (arr[0].equals(currentUrlStringArr[0])) {// 首页直接返回
                activity.finish();
            } else {
                if (activity.webView.canGoBack()) {// 加载就退回到上一页面
                    activity.webView.goBack();
                    return;
                } else {// 如果不能返回则直接关闭界面
                    activity.finish();
                }
            }
        } else {// 如果不能返回则直接关闭界面
            activity.finish();
        }
    }
}

/*
 * Keeps mall navigation inside the WebView and reacts to finished loads and errors. Each finished
 * page sends its title to updateTitle, with the not-found title mapped to the mall name. Any
 * reported load error hides the WebView and shows the activity's offline view.
 */
package com.elrovo.supershiper.activity.mall;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PointsMallWebViewClient extends WebViewClient {

    final PointsMallActivity activity;

    PointsMallWebViewClient(PointsMallActivity activity) {
        this.activity = activity;
    }

    // 标题的改变监听

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title is read from the view once loading ends, repeating what onReceivedTitle
        // already sent, so the header matches the final page.
        String title = view.getTitle();
        String newtitle = null;
        // 页面标题为“找不到网页”时，显示积分商城的标题
        if ("找不到网页".equals(title)) {
            newtitle = "积分商城";
        } else {
            newtitle = title;
        }
        // 这里需要更改标题样式
        activity.updateTitle(newtitle);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every clicked link in this WebView and in
        // its back history.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any load error reported through this callback swaps the WebView for the offline view.
        activity.webView.setVisibility(View.GONE);
        activity.offlineView.setVisibility(View.VISIBLE);
    }

}

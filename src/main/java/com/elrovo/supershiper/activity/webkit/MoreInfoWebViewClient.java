package com.elrovo.supershiper.activity.webkit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading dialog that MoreInfoActivity shows until the page has loaded.
 */
class MoreInfoWebViewClient extends WebViewClient {
    final MoreInfoActivity activity;

    MoreInfoWebViewClient(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}

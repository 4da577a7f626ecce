package com.elrovo.supershiper.activity.webkit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading dialog that InvitationInstructionActivity shows until the page has loaded.
 */
class InvitationWebViewClient extends WebViewClient {
    final InvitationInstructionActivity activity;

    InvitationWebViewClient(InvitationInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}

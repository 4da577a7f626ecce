/*
 * Forwards page titles and load progress from the mall WebView to PointsMallActivity. Titles go to
 * updateTitle, with the browser's not-found title replaced by the mall name. Progress drives the
 * activity's progress bar.
 */
package com.elrovo.supershiper.activity.mall;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PointsMallChromeClient extends WebChromeClient {

    final PointsMallActivity activity;

    PointsMallChromeClient(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        String newtitle = null;
        // Swapping the not-found title for the mall name gives an error page the mall header style
        // instead of the default style.
        if (title.equals("找不到网页")) {
            newtitle = "积分商城";
        } else {
            newtitle = title;
        }
        // 这里需要更改标题样式
        activity.updateTitle(newtitle);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value shows it again if hidden and sets it; for
        // example, 40 makes it visible at 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (View.VISIBLE != activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}

/*
 * Hosts the points mall in a WebView and restyles the header to match whichever page is showing.
 * initData picks the start URL (the "data" extra from start, or else the mall home URL plus the
 * stored token) and loads it. It then attaches PointsMallChromeClient and PointsMallWebViewClient,
 * which pass page titles to updateTitle and drive the progress bar and offline view. Header
 * buttons created in updateTitle hand off to small listener classes that read this activity's
 * package-visible fields. Back presses, from the key or the header, step back through web history
 * and close the activity when the page is on the home path.
 */
package com.elrovo.supershiper.activity.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.base.BaseActivity;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.TwoButtonDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 积分商城
 * <p>
 * 只需要通过start方法传入一个String类型的url即可。不传入url则加载他默认的url（积分商城首页）
 */
@SuppressLint("SetJavaScriptEnabled")
public class PointsMallActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    WebView webView;
    @ViewInject(R.id.head_Layout)
    private HeaderLayout headerLayout;
    @ViewInject(R.id.myProgressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.offline)
    View offlineView;

    Context context;

    /**
     * ServicePhoneListener replaces this with a new dialog on each tap; dismissServiceDialog reads
     * it.
     */
    TwoButtonDialog serviceDialog;

    /* 积分商城首页url，后接token */
    String baseUrl = "http://api.shop.example:8800/linksStore?token=";
    /* 默认页面和初始跳转页面 */
    private String currentUrl;

    // 此token用来拼接
    private String token = null;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_points_mall);
        context = this;

    }

    @Override
    public void initData() {
        // 获取token
        token = PrefsUtils.getString("token", "");

        // 通过Intent传递过来的URL，可以为空以及为正确的url.拿去该值赋值给currentUrl
        Intent intent = getIntent();
        if (intent != null) {
            currentUrl = intent.getStringExtra("data");
            // 如果第一次加载的时候没有传递过来url，则加载默认的积分商城首页
            if (TextUtils2.isBlank(currentUrl)) {
                // For example, token "abc" gives the home URL ending "token=abc". An empty token
                // leaves it ending "token=".
                currentUrl = baseUrl + token; // 默认url
            }
        }

        // 加载页面
        webView.loadUrl(currentUrl);
        // 动态获取标题
        webView.getSettings().setJavaScriptEnabled(true);
        // The chrome client supplies page titles and load progress.
        webView.setWebChromeClient(new PointsMallChromeClient(this));
        // The view client keeps link loads inside this WebView, sends titles when pages finish and
        // shows the offline view on errors.
        webView.setWebViewClient(new PointsMallWebViewClient(this));

    }

    @Override
    public void initListeners() {

    }

    /**
     * A blank URL is left out of the intent, so initData falls back to the home URL.
     * AlertShopActivity uses this with its own context.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PointsMallActivity.class);
        // 如果传递进来的url不为空，才传递
        if (!TextUtils2.isBlank(url)) {
            intent.putExtra("data", url);
        }
        context.startActivity(intent);

    }

    /**
     * Both clients call this, so a page can pass through twice, once for its received title and
     * once when it finishes. "我的积分" gets a right-hand button for the points rule page. The
     * exchange-record and lottery titles get a contact-service button. Every other non-blank title
     * gets the left-button-only style. The left back button is set on every call, even for a blank
     * or null title.
     */
    final void updateTitle(String title) {
        if (!TextUtils2.isBlank(title)) {// 如果标题存在，则要改变标题样式
            if ("我的积分".equals(title)) {
                headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW_NOSTYLE);
                headerLayout.setRightText(title, R.string.points_rule, new PointsRuleListener(this));
            } else if ("积分商城".equals(title)) {
                headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
            } else if ("兑换记录".equals(title) || "积分抽奖".equals(title)) {
                headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW_NOSTYLE);
                headerLayout.setRightText(title, R.string.contact_custom, new ServicePhoneListener(this));
            } else if ("积分规则".equals(title)) {
                headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
            } else {
                headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
            }

        }
        // 此处设置标题
        // 传进来title
        headerLayout.setLeftImageButton(title, R.drawable.order_back, new PointsMallBackListener(this));

    }

    /**
     * Both dialog buttons end here. A null field or an already hidden dialog is ignored.
     */
    final void dismissServiceDialog() {
        if (serviceDialog != null && serviceDialog.isShowing()) {
            serviceDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Only the part before "?" is compared, so the home page matches whatever token
            // follows. For example, the home URL with "?token=abc" splits to the same prefix as
            // baseUrl.
            String currentUrlTemp = webView.getUrl();// 得到当前加载的url

            String[] currentUrlStringArr = baseUrl.split("\\?");// 积分商城首页url的前半部分
            if (!TextUtils2.isBlank(currentUrlTemp)) {
                if (currentUrlTemp.split("\\?")[0].equals(currentUrlStringArr[0])) {// 首页直接返回
                    // On the home page the activity finishes here, and the key still goes on to
                    // super.onKeyDown below.
                    finish();
                } else {
                    if (webView.canGoBack()) {// 加载就退回到上一页面
                        webView.goBack();
                        // Returning true consumes the key, so the activity stays open on the
                        // previous web page.
                        return true;
                    }
                }
            }

        }
        // Reached for other keys, a blank URL, a page with no history, or after finish() on the
        // home page.
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Opens an address and header title supplied by the caller in a WebView. start packs both into
 * extras, and loadData reads them back. initListeners builds the header, configures the WebView
 * and loads the page, so it depends on loadData having run first. Zoom is enabled, but its
 * on-screen buttons are hidden, natively on API 11 and above and through reflection below that.
 */
package com.elrovo.supershiper.activity.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class MoreInfoActivity extends IBaseActivity {

    @ViewInject (R.id.wb_layout)
    private WebView webView;
    @ViewInject (R.id.moreinfo_header)
    private HeaderLayout header;

    private Context context;
    private HeaderClickListener headerListener = new MoreInfoHeaderListener(this);

    private String url;
    private String pageTitle;

    /**
     * loadData reads both extras without a null check, so launching without this bundle fails
     * there.
     */
    public static void start(Context context, String url, String title){
        Intent intent = new Intent(context, MoreInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("pageTitle", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_moreinfo_layout);
        context = this;
        ViewUtils.inject(this);

        showLoading();
    }

    /**
     * Fallback for API levels below 11: uses reflection to swap WebView's private zoom controller
     * for one with hidden buttons, and any reflection failure is only printed.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * Header setup happens here rather than in initView because pageTitle comes from loadData.
     */
    @SuppressLint ("NewApi")
    @Override
    protected void initListeners() {
        header.init(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        header.setTitleWithLeftButton(pageTitle,
                R.drawable.order_back, headerListener
        );
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // setDisplayZoomControls exists from API 11, so older devices take the reflection path;
        // any exception from either path is ignored, and the zoom buttons may then stay visible.
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= 11){
                webView.getSettings().setDisplayZoomControls(false);
            }else{
                setZoomControlGone(webView);
            }
        } catch (Exception e) {

        }

        // Page callbacks go to MoreInfoWebViewClient, and loadUrl uses the url read in loadData.
        webView.setWebViewClient(new MoreInfoWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    protected void loadData() {
        url = this.getIntent().getExtras().getString("url");
        pageTitle = this.getIntent().getExtras().getString("pageTitle");
    }
}

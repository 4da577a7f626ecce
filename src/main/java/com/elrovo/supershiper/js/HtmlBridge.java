/*
 * Exposes methods to JavaScript in a WebView. Each method marked @JavascriptInterface can be
 * called from the page, and the bridge turns that call into a screen launch, an event-bus post or
 * a preference read. The Context given to the constructor is used for every launch, and two paths
 * cast it to Activity. open dispatches on fixed string keys, openAdv hands a URL and HTML to a
 * detail screen, getToken returns a stored value to the page, and openAccountInfo parses JSON into
 * a UserBean before opening its screen.
 */
package com.elrovo.supershiper.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.activity.account.AboutActivity;
import com.elrovo.supershiper.activity.account.AccountInfoActivity;
import com.elrovo.supershiper.activity.account.InvitationRegisterActivity;
import com.elrovo.supershiper.activity.account.MessageActivity;
import com.elrovo.supershiper.activity.account.RewardActivity;
import com.elrovo.supershiper.activity.account.SettingActivity;
import com.elrovo.supershiper.activity.account.SuggestionActivity;
import com.elrovo.supershiper.activity.address.OrderAddressMainActivity;
import com.elrovo.supershiper.activity.driver.MyDriverActivity;
import com.elrovo.supershiper.activity.order.MyOrderActivity;
import com.elrovo.supershiper.activity.order.OrderAwaitActivity;
import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.ExitEvent;
import com.elrovo.supershiper.bean.eventbean.ScoreEvent;
import com.elrovo.supershiper.bean.eventbean.VersionEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

public class HtmlBridge {

    public static final String TAG = "HtmlBridge";

    /**
     * Held for the bridge's lifetime; the familiar key and openAccountInfo cast it to Activity and
     * throw ClassCastException if another kind of Context was passed in.
     */
    public Context mContext;

    public HtmlBridge(Context context) {
        this.mContext = context;
    }

    /**
     * Compares url against each key in turn by calling equals on the constant, so a null or
     * unknown key matches no branch and does nothing. Every key ending in Layout opens a screen.
     */
    @JavascriptInterface
    public void open(String url) {
        if ("await".equals(url)) {
            Intent intent = new Intent(mContext, OrderAwaitActivity.class);
            mContext.startActivity(intent);
        } else if ("familiar".equals(url)) {
            // Passes no order, and the cast needs mContext to be an Activity.
            MyDriverActivity.start((Activity) mContext, (OrderBean) null);
        } else if ("findtruck".equals(url)) {
            Intent intent = new Intent(mContext, OrderMainActivity.class);
            mContext.startActivity(intent);
        } else if ("transport".equals(url)) {
            Intent intent = new Intent(mContext, TrackActivity.class);
            mContext.startActivity(intent);
        } else if ("messageLayout".equals(url)) {
            MessageActivity.start(mContext);
        } else if ("myorderLayout".equals(url)) {
            MyOrderActivity.start(mContext, "1");
        } else if ("startaddrLayout".equals(url)) {
            // Both address keys open the same screen; only the type string passed differs.
            OrderAddressMainActivity.start(mContext, "startAddrType", true);
        } else if ("endaddrLayout".equals(url)) {
            OrderAddressMainActivity.start(mContext, "endAddrType", true);
        } else if ("rewardLayout".equals(url)) {
            // Writes "0" under redstatus before opening the reward screen, so the stored flag is
            // reset each time this key is used.
            PrefsUtils.putString2("redstatus", "0");
            RewardActivity.start(mContext);

        } else if ("settingLayout".equals(url)) {
            SettingActivity.start(mContext);

        } else if ("invitationLayout".equals(url)) {
            InvitationRegisterActivity.launch(mContext);

        } else if ("adviceLayout".equals(url)) {
            SuggestionActivity.start(mContext);

        } else if ("aboutusLayout".equals(url)) {
            AboutActivity.start(mContext);
        } else if ("checkNewView".equals(url)) {
            // These three keys launch nothing here; only a subscriber to the posted event acts on
            // them.
            EventBusHelper.post(new VersionEvent());
        } else if ("goScore".equals(url)) {
            EventBusHelper.post(new ScoreEvent());

        } else if ("goExit".equals(url)) {
            EventBusHelper.post(new ExitEvent());

        }

    }

    /**
     * A null html becomes an empty string through TextUtils2.nullToEmpty before it reaches
     * MoreInfoActivity; url is passed as given.
     */
    @JavascriptInterface
    public void openAdv(String url, String html) {
        MoreInfoActivity.start(mContext, url, TextUtils2.nullToEmpty(html));

    }

    public static boolean isHtml = false;

    /**
     * 提供给网页获取token值
     */
    @JavascriptInterface
    public String getToken() {
        // Reads the value stored under "token" through PrefsUtils, with AppConfig.city passed as
        // the second argument, and returns it to the page as is.
        String token = PrefsUtils.getString("token", AppConfig.city);

        return token;
    }


    /**
     * 提供打开个人信息页面
     */
    @JavascriptInterface
    public void openAccountInfo(String json) {
        // fastjson maps the page's JSON fields onto UserBean; a malformed string throws from
        // parseObject, and then no screen is opened.
        UserBean userBean = JSON.parseObject(json, UserBean.class);
        AccountInfoActivity.start((Activity) mContext, userBean, "MyselfActivity");
    }

}

/*
 * Shows a popup with two ways out. Tapping the bottom banner opens the points mall web page using
 * the stored token. Tapping the close icon sends a user-detail request and dismisses the popup. If
 * that request reports the user can sign in, UserDetailCallback calls goToSignIn, which records
 * the prompt under a phone-plus-date key and launches the sign-in popup. Both buttons and the back
 * key close through the overridden finish, so the popup fades out.
 */
package com.elrovo.supershiper.activity.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.sign.AlertSignActivity;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.SignInFlag;
import com.elrovo.supershiper.mvp.app.Setting;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class AlertShopActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rootView;
    private RelativeLayout shopBottomView;
    private ImageView closeButton;
    private Activity activity;

    private Setting settings;
    private String mobile, today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is only inflated here; setContentView comes after requestWindowFeature
        // because window features must be requested before content is set.
        rootView = (RelativeLayout) View.inflate(this, R.layout.vw_alert_shop_layout, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);

        // goToSignIn builds its preference key from mobile and today, so both must be set here.
        // With no stored phone the key is just the yyyy-MM-dd date string.
        settings = new Setting(this, "signInfo");
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mobile = PrefsUtils.getString("userPhone", "");

        shopBottomView = (RelativeLayout) findViewById(R.id.popup_shop_bottom);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        activity = this;

        closeButton.setOnClickListener(this);
        shopBottomView.setOnClickListener(this);
    }

    private void requestUserDetail() {
        try {
            new AppConfig();
            // The reply arrives later in UserDetailCallback, which keeps a reference to this
            // activity. Exceptions thrown while issuing the call are only printed.
            OkHttpClientManager.postTAndToken("http://api.shop.example:86/v011/" + "userdetail", null,
                    new UserDetailCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from UserDetailCallback once the server says sign-in is possible. It saves true under
     * mobile+today in the "signInfo" settings and sets the static SignInFlag, then starts
     * AlertSignActivity with NEW_TASK and CLEAR_TOP.
     */
    final void goToSignIn() {
        settings.saveBoolean(mobile + today, true);
        SignInFlag.signAlertShown = true;
        Intent intent1 = new Intent(activity, AlertSignActivity.class);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_close:
            // The request goes out before finish(), so any sign-in popup appears after this one
            // has started closing.
            requestUserDetail();
            finish();
            break;
        case R.id.popup_shop_bottom:
            String token = PrefsUtils.getString("token", "");
            // An empty stored token still produces the mall home URL, ending in "token=".
            final String pointsMallUrl = "http://api.shop.example:8800/linksStore?token=" + token;
            PointsMallActivity.start(activity, pointsMallUrl);

            finish();

            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key closes the popup. Returning false reports the key as
        // unhandled for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.finish();
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the activity that comes back; the leaving popup fades
        // out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

}

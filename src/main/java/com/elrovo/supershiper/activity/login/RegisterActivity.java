/*
 * Registration screen where the user enters a phone number, a verify code and an optional
 * recommend code, then submits them. initView binds the views by injection, wires the focus,
 * toggle, paste and SMS listeners, and registers for EventBus so SMSFreshEvent can enable or
 * disable the tell option. Clicks on the tell area and on submit build JSON bodies and send them
 * through UserApi with the shared handler. The edit fields, request and tellPending are shared
 * with the listener classes in this package. onDestroy drops queued handler messages and
 * unregisters from EventBus.
 */
package com.elrovo.supershiper.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.SMSFreshEvent;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.NetworkUtils;
import com.elrovo.supershiper.widget.SearchClearEditText;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.SMSButton;
import com.elrovo.supershiper.widget.ToggleButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields without private are package-visible so the listener and handler classes in this package
 * can read and set them.
 */
@SuppressLint("NewApi")
public class RegisterActivity extends IBaseActivity {
    @ViewInject(R.id.tv_tips)
    SMSButton smsButton;
    @ViewInject(R.id.et_phone)
    SearchClearEditText phoneEdit;
    @ViewInject(R.id.et_verifycode)
    SearchClearEditText verifyCodeEdit;
    @ViewInject(R.id.tb_change)
    private ToggleButton passwordToggle;
    @ViewInject(R.id.et_passwd)
    EditText passwordEdit;

    @ViewInject(R.id.rl_phone_part)
    private RelativeLayout phonePart;
    @ViewInject(R.id.rl_password_part)
    private RelativeLayout passwordPart;
    @ViewInject(R.id.rl_passwd_part)
    private RelativeLayout passwdPart;
    @ViewInject(R.id.rl_recommen_part)
    private RelativeLayout recommendPart;
    @ViewInject(R.id.et_recommend)
    SearchClearEditText recommendEdit;
    /**
     * Set to this in initView; the focus listeners pass it when showing the keyboard.
     */
    Context context;
    /**
     * Built with this activity and passed to every UserApi call made here and in
     * RegisterSmsCallback; onDestroy clears its queue.
     */
    Handler handler = new RegisterResultHandler(this);
    private String phoneNum;
    @ViewInject(R.id.tv_tell)
    private TextView tellText;
    @ViewInject(R.id.rl_tell)
    private RelativeLayout tellLayout;

    /**
     * Replaced with a new RequestParams before each request, both here and in RegisterSmsCallback.
     */
    com.lidroid.xutils.http.RequestParams request;
    /**
     * Set to true before a verify-code request from the tell area and to false before one from the
     * SMS button.
     */
    boolean tellPending = false;

    /**
     * The phone number travels as the "phoneNum" extra and is prefilled into the phone field in
     * initView.
     */
    public static void launch(Context context, String phoneNum) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        context.startActivity(intent);
    }

    /**
     * These change only the SMS button's background; RegisterSmsCallback switches it to gray
     * before it sends.
     */
    final void useGreenSmsButton() {
        smsButton.setBackgroundResource(R.drawable.button_green_small_selector);
    }

    final void useGraySmsButton() {
        smsButton.setBackgroundResource(R.drawable.button_gray_small_selector);
    }

    /**
     * Makes the tell area clickable or not and colours its text green or gray to match.
     * onEventMainThread calls it for events of type 1.
     */
    public void setTellEnabled(boolean enabled) {
        LogUtils.debug("LoginActivity", "-->" + enabled);
        tellLayout.setClickable(enabled);
        if (enabled) {
            tellText.setTextColor(getResources().getColor(
                    R.color.order_detail_green));
        } else {
            tellText.setTextColor(getResources().getColor(R.color.trans_gray));
        }

    }

    @Override
    protected void initView() {

        // The layout must be set before ViewUtils.inject, which looks up the annotated views in
        // it; any field used before inject would be null.
        setContentView(R.layout.super_register_layout);
        context = this;
        ViewUtils.inject(this);
        phoneNum = getIntent().getStringExtra("phoneNum");
        phoneEdit.setText(phoneNum);
        // 密码可见不可见切换
        passwordToggle.setOnToggleChanged(new PasswordVisibilityListener(this));

        smsButton.setShowText(getResources().getString(R.string.register_get_verify));
        // The two strings frame the countdown seconds shown while the button waits.
        smsButton.setDelayFormat("请等待", "秒");
        smsButton.setSMSOnClickListener(new RegisterSmsCallback(this));

        // passwordPart is wired to focus the verify-code field, and passwdPart to focus the
        // password field.
        phonePart.setOnClickListener(new RegisterPhoneFocusListener(this));
        passwordPart.setOnClickListener(new RegisterVerifyFocusListener(this));
        passwdPart.setOnClickListener(new RegisterPasswordFocusListener(this));
        recommendPart
                .setOnClickListener(new RegisterRecommendFocusListener(this));

        // 自动粘贴
        recommendEdit.setOnFocusChangeListener(new RecommendPasteFocusListener(this));

        // 注册 EventBus
        EventBusHelper.register(this);
    }


    /**
     * Only type 1 events affect the tell area; for example, type 1 with isFresh true makes it
     * clickable and green.
     */
    public void onEventMainThread(SMSFreshEvent freshEvent) {
        if (freshEvent.getType() == 1) {
            setTellEnabled(freshEvent.isFresh());
        }
    }


    /**
     * All listeners are attached in initView instead.
     */
    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Checks the phone number first and the verify code second, and stops with a dialog at the
     * first failure. The number is validated with any spaces removed, as it is sent.
     */
    private boolean checkRegisterInput() {

        // 检测手机号是否合法
        if (TextUtils2.isBlank(phoneEdit.getText().toString())) {
            showMessageDialog("手机号码不能为空！");
            return false;
        } else if (!AppUtils.isMobileNumber(phoneEdit.getText().toString().replaceAll(" ", ""))) {
            showMessageDialog("手机号码不正确！");
            return false;
        }
        // For the verify code only blankness is checked here.
        if (TextUtils2.isBlank(verifyCodeEdit.getText().toString())) {
            showMessageDialog("验证码不能为空！");
            return false;
        }
        return true;
    }

    /**
     * Builds the register body: the phone with spaces removed, the verify code, inviteCode only
     * when the recommend field is not blank, and device and system fields. It returns null if
     * building the JSON fails.
     */
    public String buildRegisterJson() {
        String json = null;
        // 使用JSONObject
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("mobile", phoneEdit.getText().toString().replaceAll(" ", ""));
            jsonData.put("verifyCode", verifyCodeEdit.getText().toString());
            if (!TextUtils2.isBlank(recommendEdit.getText().toString())) {
                jsonData.put("inviteCode", recommendEdit.getText().toString());
            }
            jsonData.put("deviceId", NetworkUtils.getDeviceId(context));
            jsonData.put("deviceType", android.os.Build.MODEL);
            jsonData.put("systemName", "android");
            jsonData.put("systemVersion", android.os.Build.VERSION.RELEASE);
            // role and channel are fixed strings sent unchanged with every register request.
            jsonData.put("role", "1");
            jsonData.put("channel", "2");
            json = jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取验证码的json
     */
    public String buildVerifyCodeParams() {
        // Unlike the register body, the mobile value is used exactly as typed. RegisterSmsCallback
        // strips the spaces from the field before this is called.
        String params = null;

        // 使用JSONObject
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("mobile", phoneEdit.getText().toString());
            jsonData.put("verifyCodeType", "2");
            jsonData.put("role", "1");
            jsonData.put("appVersion", "3.1.0");

            params = jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Same fields as the verify-code body, except receiveMode "2" takes the place of appVersion;
     * it is sent through getVcode from the tell area.
     */
    public String buildTellParams() {
        String params = null;

        // 使用JSONObject
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("mobile", phoneEdit.getText().toString());
            jsonData.put("verifyCodeType", "2");
            jsonData.put("role", "1");
            jsonData.put("receiveMode", "2");

            params = jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Spaces are removed only for the format check, and the field itself is left unchanged. Any
     * exception from building the dialog is swallowed.
     */
    private boolean checkTellPhone() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils2.isBlank(phone)) {
            try {
                MessageDialogBuilder dialog = new MessageDialogBuilder(context);
                dialog.setTitle("提示")
                        .setMessage("手机号码不能为空")
                        .setConfirmButton("确认", new DismissDialogListener(this))
                        .show();
            } catch (Exception e) {
            }
            // The method returns false even if the dialog could not be shown.
            return false;
        } else if (!AppUtils.isMobileNumber(phone.replaceAll(" ", ""))) {
            try {
                MessageDialogBuilder dialog = new MessageDialogBuilder(context);
                dialog.setTitle("提示")
                        .setMessage("手机号码不正确")
                        .setConfirmButton("确认", new RegisterDialogListener(this))
                        .show();
            } catch (Exception e) {
            }

            return false;
        }

        return true;
    }

    /**
     * After inject, clicks on these three ids are routed here.
     */
    @OnClick({R.id.layout_left_menu, R.id.rl_login_submit, R.id.rl_tell})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left_menu:
                finish();
                break;
            case R.id.rl_tell:
                if (checkTellPhone()) {
                    // tellPending is raised before sending, and no loading indicator is shown for
                    // this request, unlike submit.
                    tellPending = true;
                    request = new com.lidroid.xutils.http.RequestParams();
                    request.setJsonBody(buildTellParams());
                    UserApi.getInstance().getVcode(request, handler);
                }
                break;
            case R.id.rl_login_submit:
                if (checkRegisterInput()) {
                    request = new com.lidroid.xutils.http.RequestParams();
                    request.setJsonBody(buildRegisterJson());
                    // Loading shows only after the input passes the checks, just before the
                    // register call.
                    showLoading();
                    UserApi.getInstance().register(request, handler);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Queued messages and callbacks are dropped before the activity goes away, so they are not
        // handled after destroy.
        handler.removeCallbacksAndMessages(null);
        // 注销 EventBus
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}

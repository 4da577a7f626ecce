/*
 * Verifies the user by an SMS code before the transaction password can be set or changed. The
 * "type" extra picks the screen variant, "setting" or "reset". initView reads the stored user
 * JSON, shows a masked phone number and wires the SMS button, and submit then hands the typed code
 * to PasswordPresenter. A correct code, reported through returnCorrectVerifyCode, opens
 * PasswordChargeActivity in the matching mode. The activity is registered on the event bus from
 * initView until onDestroy, so a CloseAuthEvent can close it from elsewhere.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.CloseAuthEvent;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.CorrectBean;
import com.elrovo.supershiper.mvp.presenter.PasswordPresenter;
import com.elrovo.supershiper.mvp.view.PasswordView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.SearchClearEditText;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.SMSButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PasswordAuthActivity extends IBaseActivity implements PasswordView {

    private Context context;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    @ViewInject(R.id.tv_auth_tip)
    private TextView tipText;
    @ViewInject(R.id.rl_auth_first)
    private RelativeLayout firstLayout;
    @ViewInject(R.id.rl_auth_reset)
    private RelativeLayout resetLayout;

    @ViewInject(R.id.tv_tips)
    private SMSButton smsButton;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_verify)
    private SearchClearEditText verifyEdit;

    @ViewInject(R.id.remindLayout)
    private RelativeLayout remindLayout;

    /**
     * Either "setting" or "reset" from the launching intent. It picks the layout in initView and
     * the next screen in returnCorrectVerifyCode. Any other value shows neither layout branch and
     * never advances after a correct code.
     */
    String passwordType;
    PasswordPresenter presenter;
    /**
     * Parsed from the "userjson" preference in initView. getPhone and the phone mask both read its
     * mobile number.
     */
    UserBean user;

    private HeaderClickListener headerListener = new PasswordAuthFinishListener(PasswordAuthActivity.this);

    public static void start(Context context, String jumpType) {
        Intent intent = new Intent(context, PasswordAuthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", jumpType);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Receives CloseAuthEvent through the registration made in initView and closes this screen.
     */
    public void onEventMainThread(CloseAuthEvent event) {
        LogUtils.log("IBaseActivity", "close PasswordAuthActivity");
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.password_auth_layout);

        context = this;
        ViewUtils.inject(this);
        EventBusHelper.register(this);

        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.auth_title), R.drawable.order_back, headerListener);

        presenter = new PasswordPresenter(this);

        passwordType = getIntent().getExtras().getString("type");
        String userJson = PrefsUtils.getString("userjson", "");
        user = JSON.parseObject(userJson, UserBean.class);

        // 设置和修改界面显示
        if ("setting".equals(passwordType)) {
            tipText.setText(getString(R.string.auth_first_tip));
            firstLayout.setVisibility(View.VISIBLE);
            resetLayout.setVisibility(View.GONE);
            //判断是否设置过事务密码
            if ("1".equals(user.getHasSetTransactionPassword())) {
                remindLayout.setVisibility(View.GONE);
            } else {
                remindLayout.setVisibility(View.VISIBLE);
            }
        } else if ("reset".equals(passwordType)) {
            tipText.setText(getString(R.string.auth_again_tip));
            firstLayout.setVisibility(View.GONE);
            resetLayout.setVisibility(View.VISIBLE);
        }

        // 隐藏手机号码中间四位
        String phone = user.getMobile();
        // Keeps the first three and last four characters, so "12345678901" becomes "123***8901". A
        // number shorter than four characters makes substring throw.
        String startPhone = phone.substring(0, 3);
        String endPhone = phone.substring(phone.length() - 4, phone.length());
        phoneEdit.setText(startPhone + "***" + endPhone);

        // 验证码
        smsButton.setShowText(getResources().getString(R.string.register_get_verify));
        smsButton.setDelayFormat("请等待", "秒");
        // The click behaviour lives in a separate listener class. returnVerifyCode starts the
        // button's countdown once the presenter reports that the code was sent.
        smsButton.setSMSOnClickListener(new PasswordAuthCodeListener(PasswordAuthActivity.this));

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.btn_submit, R.id.rl_remember, R.id.rl_forget})
    public void OnClick(View view) {
        switch (view.getId()) {
            //点击事件

            case R.id.btn_submit:
                // A blank code is rejected locally with a dialog, so no check is made. Otherwise
                // the check is handed to the presenter.
                if (TextUtils2.isBlank(verifyEdit.getText().toString())) {
                    showMessageDialog("验证码不能为空！");
                    return;
                } else {
                    presenter.judgeVerifyCode();
                }
                break;

//            忘记密码： 记得旧密码，直接进入密码输入界面
            case R.id.rl_remember:
                PasswordChargeActivity.start(context, "password_auth");
                break;

//            忘记密码：手机验证，验证通过，重新设置密码
            case R.id.rl_forget:
                // Opens a fresh instance of this activity in "setting" mode on top of the current
                // one.
                PasswordAuthActivity.start(context, "setting");
                break;

        }
    }


    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void closeProgress() {
        hideLoading();
    }

    @Override
    public void showNetworkError() {
        try {
            MessageDialogBuilder builder = new MessageDialogBuilder(context).setTitle("提示").setMessage(getString(R.string.no_wifi));

            builder.setPositiveButton("确认", new PasswordAuthDialogDismissListener(PasswordAuthActivity.this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailError(String msg) {
        try {
            MessageDialogBuilder builder = new MessageDialogBuilder(context).setTitle("提示").setMessage(msg);

            builder.setPositiveButton("确认", new PasswordAuthErrorDismissListener(PasswordAuthActivity.this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnToLogin() {
        // The stored token is blanked before the login screen opens and the activity stack is told
        // to exit.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }



    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void returnCorrentBean(CorrectBean bean) {
        "1".equals(bean.getIsCorrect());

    }

    @Override
    public String getPhone() {
        return user.getMobile();
    }

    @Override
    public void returnVerifyCode() {
        Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
        smsButton.startCountdown(1);
    }

    @Override
    public String getNewPassword() {
        return null;
    }

    @Override
    public String getVerifycode() {
        return verifyEdit.getText().toString();
    }

    @Override
    public String getVerifyType() {
        // Returns "5" for both setting and reset.
        if ("setting".equals(passwordType)) {
        }
        return "5";
    }

    /**
     * 验证码是否正确的回调
     */
    @Override
    public void returnCorrectVerifyCode(CorrectBean bean) {
        // Only the exact string "1" counts as correct. Setting leads to the two-entry
        // "password_charge" flow and reset leads to "password_reset"; any other type does nothing.
        if ("1".equals(bean.getIsCorrect())) {
            if ("setting".equals(passwordType)) {
                PasswordChargeActivity.start(context, "password_charge");
            } else if ("reset".equals(passwordType)) {
                PasswordChargeActivity.start(context, "password_reset");
            }
        } else {
            Toast.makeText(context, "验证不正确，请重新输入", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void returnModifyOK(QueryBean bean) {

    }

}

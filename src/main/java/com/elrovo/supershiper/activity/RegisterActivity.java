/*
 * Registration screen: the phone number comes from the launching intent, the user asks for an SMS
 * verification code, and then submits phone, code and password to create an account. Both requests
 * go through UserCtrler with the same handler, which tells the replies apart by the "querytype"
 * bundle value and closes the progress dialog first. The shared params field is rebuilt before
 * each request. A successful registration stores token, accountId and phone in shared preferences,
 * opens SuperMainActivity and closes this screen. Pending handler messages are dropped in
 * onDestroy.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querymodel.TokenModel;
import com.elrovo.supershiper.controller.UserCtrler;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.MD5Util;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.SMSButton;
import com.elrovo.supershiper.widget.ToggleButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册Activity
 */
public class RegisterActivity extends IBaseActivity {
    /**
     * Request body holder shared by the verification-code and registration calls; each call
     * replaces it with a fresh instance, so one request's body never leaks into the next.
     */
    private RequestParams params;
    public static final String TAG = "LoginActivity";
    private Context mContext;
    /**
     * Value of the "phoneNum" extra; it is null when the screen is started without that extra.
     */
    private String phoneNum;

    @ViewInject(R.id.et_phone)
    private EditText mPhoneEditText;

    @ViewInject(R.id.rl_phone_part)
    private RelativeLayout mPhoneLayout;

    @ViewInject(R.id.rl_password_part)
    private RelativeLayout mPasswordLayout;

    @ViewInject(R.id.et_verifycode)
    private EditText mVerifyCodeEditText;

    @ViewInject(R.id.rl_passwd_part)
    private RelativeLayout mNewLayout;

    @ViewInject(R.id.et_passwd)
    private EditText mPasswordEditText;

    @ViewInject(R.id.rl_login_submit)
    private RelativeLayout mSubmitLayout;

    @ViewInject(R.id.tb_change)
    private ToggleButton mToggleButton;

    @ViewInject(R.id.tv_tips)
    private SMSButton mTipsTextView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context, which Android otherwise refuses for startActivity.
     */
    public static void launch(Context context, String phoneNum) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    protected void initView() {

        setContentView(R.layout.super_register_layout);
        mContext = this;
        // Injection must follow setContentView so the @ViewInject fields resolve against the
        // inflated layout; every field use below depends on this order.
        ViewUtils.inject(this);
        phoneNum = getIntent().getStringExtra("phoneNum");
        mPhoneEditText.setText(phoneNum);
        mToggleButton
                .setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                    @Override
                    public void onToggle(boolean on) {
                        Log.e(TAG, "---toggle:" + on);
                        // 密码可见
                        if (on) {
                            // On shows the password as plain text; off masks it again; the class
                            // stays TYPE_CLASS_TEXT in both cases.
                            mPasswordEditText
                                    .setInputType(
                                            InputType.TYPE_CLASS_TEXT
                                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mPasswordEditText
                                    .setInputType(
                                            InputType.TYPE_CLASS_TEXT
                                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Puts the cursor after the last character, so typing continues at the end
                        // after the input type switch.
                        mPasswordEditText.setSelection(StringUtils
                                .get(mPasswordEditText.getText().toString())
                                .length());
                    }
                });


        mTipsTextView.setShowText(getResources().getString(
                R.string.register_get_verify));

        // Text the button uses while waiting; the countdown only starts through changeTime() once
        // the server reports the code was sent.
        mTipsTextView.setDelayText("请等待", "秒");
        mTipsTextView.setSMSOnClickListener(new SMSButton.SMSOnClickListener() {
            /**
             * 用户验证接口，此处验证是否可以发送信息
             **/
            public boolean validate() {
                // Returning false blocks the send: an empty phone is rejected first, then a number
                // that CommonUtils.isMobileNO refuses.
                if (StringUtils.isEmpty(mPhoneEditText
                        .getText().toString())) {
                    Toast.makeText(mContext,
                            "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!CommonUtils
                        .isMobileNO(mPhoneEditText.getText().toString())) {
                    showShortToastMessage("手机号不正确！");
                    return false;
                }
                return true;
            }

            /**
             * 请求接口，此处发送验证请求
             **/
            public void onClick() {
                params = new RequestParams();
                try {
                    // UTF-8 is supported on every Java platform, so this catch is not reached in
                    // practice.
                    params.setBodyEntity(new StringEntity(
                            getTokenJsonStr(), "utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // The handler closes this dialog when the reply arrives, whatever its outcome.
                startProgressDialog();
                // The reply reaches handler with querytype AppConfig.VERIFY_CODE.
                UserCtrler.getInstance().postVerifyCode(params, handler);
            }
        });

        // Tapping a row focuses its field: the password row focuses the verification-code field,
        // and the passwd row focuses the password field.
        mPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhoneEditText.requestFocus();
            }
        });

        mPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVerifyCodeEditText.requestFocus();
            }
        });

        mNewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPasswordEditText.requestFocus();
            }
        });
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void getData() {

    }


    /**
     * Checks run in order (phone empty, phone format, code empty, password empty, password rule)
     * and stop at the first failure with one toast. Example: "abc12" fails the length rule (5 <
     * 6), "abc-123" fails the pattern, "abc_123" passes.
     */
    private boolean checkData() {
        if (StringUtils.isEmpty(mPhoneEditText
                .getText().toString())) {
            showShortToastMessage("手机号不能为空！");
            return false;
        } else if (!CommonUtils
                .isMobileNO(mPhoneEditText.getText().toString())) {
            showShortToastMessage("手机号不正确！");
            return false;
        } else if (StringUtils.isEmpty(mVerifyCodeEditText
                .getText().toString())) {
            showShortToastMessage("验证码不能为空！");
            return false;
        } else {
            String mPasswordEdit = mPasswordEditText.getText()
                    .toString();
            if (StringUtils.isEmpty(mPasswordEdit)) {
                showShortToastMessage("密码不能为空！");
                return false;
            } else if (!(mPasswordEdit.length() >= 6 && mPasswordEdit
                    .length() <= 20 && mPasswordEdit.matches("[A-Za-z0-9_]+"))) {
                showShortToastMessage("密码格式为6-20位字母、数字或下划线");
                return false;
            }
        }
        return true;
    }

    /**
     * Registration body with mobile, verifyCode, the MD5Util.md5 result of the typed password, and
     * fixed role "1" and channel "2". Returns null if the JSON build throws.
     */
    public String getRegisterJsonStr() {
        String jsonString = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("mobile", mPhoneEditText.getText()
                    .toString());
            obj.put("verifyCode", mVerifyCodeEditText
                    .getText().toString());
            obj.put("password",
                    MD5Util.md5(mPasswordEditText
                            .getText().toString()));
            obj.put("role", "1");
            obj.put("channel", "2");
            jsonString = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Body for the verification-code request: mobile plus fixed verifyCodeType "2" and role "1".
     * Returns null if the JSON build throws.
     */
    public String getTokenJsonStr() {
        String jsonString = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("mobile", mPhoneEditText.getText()
                    .toString());
            obj.put("verifyCodeType", "2");
            obj.put("role", "1");
            jsonString = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Created during activity construction, so the handler is bound to the main thread's looper
     * and may touch views. what 0 carries a reply; -1 means the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            Bundle mBundle = msg.getData();
            switch (msg.what) {
                case 0: {
                    String queryType = (String) mBundle.get("querytype");
                    // querytype tells which of the two requests this reply answers.
                    if (queryType.equals(AppConfig.VERIFY_CODE)) {
                        QueryBaseBlankModel queryResult = (QueryBaseBlankModel) mBundle
                                .getSerializable("querydetail");
                        if (queryResult != null) {
                            if (queryResult.getStatus().equals("success")) {
                                showShortMessage("验证码发送成功！");
                                // The countdown starts only on success, so after a failure the
                                // user can ask for a code again at once.
                                mTipsTextView.changeTime();
                            } else {
                                showShortToastMessage(queryResult.getFailMessage());
                            }
                        }
                    } else if (queryType.equals(AppConfig.REGISTER)) {
                        QueryTokenModel queryResult = (QueryTokenModel) mBundle
                                .getSerializable("querydetail");
                        if (queryResult != null) {
                            if (queryResult.getStatus().equals("success")) {
                                // Credentials are saved only when a result is present; the success
                                // branch still opens the main screen without one.
                                if (queryResult.getResult() != null) {
                                    TokenModel tokenModel = queryResult
                                            .getResult();
                                    MySharedPreferencesMgr.setString("token",
                                            tokenModel.getToken());
                                    MySharedPreferencesMgr.setString(
                                            "accountId",
                                            tokenModel.getAccountId());
                                    MySharedPreferencesMgr.setString(
                                            "userPhone", mPhoneEditText
                                                    .getText().toString());
                                }
                                showShortMessage("注册成功！");
                                // Finishing after the launch keeps the back button from returning
                                // to the registration form.
                                SuperMainActivity
                                        .launch(mContext);
                                finish();
                            } else {
                                showShortToastMessage(queryResult.getFailMessage());
                            }
                        }
                    }
                }
                break;
                // Network failure: shows the shared network tip, and the dialog is already closed
                // above.
                case -1: {
                    showShortToastMessage(getResources().getString(
                            R.string.networktip));
                }
                break;
            }
        }
    };

    /**
     * xUtils binds these clicks during ViewUtils.inject in initView.
     */
    @OnClick({
            R.id.layout_left_menu, R.id.rl_login_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.layout_left_menu:
                finish();
                break;
            case R.id.rl_login_submit:
                // Nothing is sent unless every checkData rule passes.
                if (checkData()) {
                    params = new RequestParams();
                    try {
                        params.setBodyEntity(new StringEntity(
                                getRegisterJsonStr(), "utf-8"));
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    startProgressDialog();
                    // The reply reaches handler with querytype AppConfig.REGISTER.
                    UserCtrler.getInstance().postRegitster(params, handler);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // A null token removes every pending message, so a late reply cannot show toasts or open
        // the main screen after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

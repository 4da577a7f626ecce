/*
 * Runs the login screen, where a phone number and either a password or a dynamic code are entered
 * on one of two tabs and posted as JSON to the user controller. The handler receives the reply,
 * stores the token, account id and phone in shared preferences, and opens the main screen. The
 * adapter tracks the visible tab's fragment, and both the validation and the submit branch read
 * it, so the tab shown at click time picks the endpoint. An existing stored token skips the screen
 * at startup. checkData must run before either JSON builder, because it fills the phone and
 * password fields they read.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querymodel.TokenModel;
import com.elrovo.supershiper.controller.UserCtrler;
import com.elrovo.supershiper.ui.fragment.DynammicLoginFragment;
import com.elrovo.supershiper.ui.fragment.NomalLoginFragment;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MD5Util;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.mqtt.SuperPahoService;
import com.elrovo.supershiper.widget.CustomProgressDialog;
import com.elrovo.supershiper.widget.MessageBox;
import com.elrovo.supershiper.widget.PagerSlidingTabStrip;
import com.elrovo.supershiper.widget.SMSButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends FragmentActivity {
    /**
     * Intent extra key; launch always puts "1" under it, and initView shows the
     * signed-in-elsewhere notice only when the value equals "1".
     */
    public final static String TOKEN = "token";

    @ViewInject(R.id.tv_tips)
    private SMSButton mTipsTextView;

    /**
     * Filled by checkData from the visible tab; read by both JSON builders and saved as userPhone
     * after a successful login.
     */
    private String mPhoneString;
    private String mPasswordString;
    private RequestParams params;
    private CustomProgressDialog mCustomProgressDialog;
    public final static String TAG = "LoginActivity";
    private Context mContext;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private Drawable oldBackground = null;
    private int currentColor = 0xFF666666;

    /**
     * Starts this screen with the TOKEN extra set to "1", so initView always shows the
     * signed-in-elsewhere dialog when the screen is opened this way.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(TOKEN, "1");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Receives login replies on the main thread; what 0 carries a result bundle and -1 a network
     * failure, and any other value only closes the progress dialog.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so every message, including unknown codes, closes the dialog
            // opened by the submit click.
            stopProgressDialog();
            Bundle mBundle = msg.getData();
            switch (msg.what) {
                case 0:
                    // The "querytype" entry tells which request answered: ORIGIN_LOGIN for the
                    // password tab and DYNAMIC_LOGIN for the code tab; the two branches below
                    // handle a reply the same way.
                    String queryType = (String) mBundle.get("querytype");
                    if (queryType.equals(AppConfig.ORIGIN_LOGIN)) {
                        QueryTokenModel queryResult = (QueryTokenModel) mBundle.getSerializable("querydetail");
                        if (queryResult != null) {
                            // On "success" the main screen opens even when the result is null; in
                            // that case no token is stored, so the next start will not auto-skip
                            // login.
                            if (queryResult.getStatus().equals("success")) {
                                if (queryResult.getResult() != null) {
                                    TokenModel tokenModel = queryResult.getResult();
                                    MySharedPreferencesMgr.setString("token",
                                            tokenModel.getToken());
                                    MySharedPreferencesMgr.setString("accountId", tokenModel.getAccountId());
                                    // The phone comes from this activity's field, as checkData
                                    // left it at submit time, not from the server reply.
                                    MySharedPreferencesMgr.setString("userPhone", mPhoneString);
                                }

                                gotoMain();
                            } else {
                                // Shows the server's failure text; any exception while building or
                                // showing the box is ignored, so the user stays on the form.
                                try {
                                    new MessageBox(mContext).setTitle("提示").setMessage(queryResult.getFailMessage())
                                            .setButton1("确认", new MessageBox.onClickListener() {
                                                @Override
                                                public void onClick(MessageBox msgbox) {
                                                    msgbox.dismiss();
                                                }
                                            }).show();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (queryType.equals(AppConfig.DYNAMIC_LOGIN)) {
                        QueryTokenModel queryResult = (QueryTokenModel) mBundle.getSerializable("querydetail");
                        if (queryResult != null) {
                            if (queryResult.getStatus().equals("success")) {
                                if (queryResult.getResult() != null) {
                                    TokenModel tokenModel = queryResult.getResult();
                                    MySharedPreferencesMgr.setString("token",
                                            tokenModel.getToken());
                                    MySharedPreferencesMgr.setString("accountId", tokenModel.getAccountId());
                                    MySharedPreferencesMgr.setString("userPhone", mPhoneString);
                                }

                                gotoMain();
                            } else {
                                try {
                                    new MessageBox(mContext).setTitle("提示").setMessage(queryResult.getFailMessage())
                                            .setButton1("确认", new MessageBox.onClickListener() {
                                                @Override
                                                public void onClick(MessageBox msgbox) {
                                                    msgbox.dismiss();
                                                }
                                            }).show();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    break;
                // Network failure: shows the networktip string resource in the same one-button
                // box.
                case -1:
                    try {
                        new MessageBox(mContext)
                                .setTitle("提示")
                                .setMessage(
                                        getResources()
                                                .getString(
                                                        R.string.networktip))
                                .setButton1("确认", new MessageBox.onClickListener() {
                                    @Override
                                    public void onClick(MessageBox msgbox) {

                                        msgbox.dismiss();
                                    }
                                }).show();
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which initView calls, or the window feature cannot be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.create().addActivity(this);

        // initView runs first because it assigns mContext, which gotoMain and
        // SuperPahoService.actionStop below both receive.
        initView();
        // A non-empty stored token means a previous login succeeded, so the screen goes straight
        // to the main activity and finishes.
        if (!StringUtils.isEmpty(MySharedPreferencesMgr.getString("token", ""))) {
            gotoMain();
        }
        SuperPahoService.actionStop(mContext);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    protected void initView() {
        setContentView(R.layout.super_login_layout);
        mContext = this;
        ViewUtils.inject(this);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the gap between pages; at a density of 2.0 this gives 8 px,
        // truncated by the int cast.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        //页面切换时 普通登录页重新获取焦点
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

                // currentFragment is whatever setPrimaryItem last recorded, so focus is reset only
                // when that is the normal-login fragment.
                if (adapter.currentFragment instanceof NomalLoginFragment) {
                    NomalLoginFragment temp = (NomalLoginFragment) adapter.currentFragment;
                    temp.setFocus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        if (getIntent() != null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Reached only when extras exist; the cast assumes the TOKEN value is a String, as
                // launch stores it.
                String token = (String) getIntent().getExtras().get(TOKEN);
                if (token.equals("1")) {
                    try {
                        new MessageBox(mContext).setTitle("提示")
                                .setMessage("您的帐号在其他设备上登录。如果这不是您的操作，请致电示例公司，客服电话：400-000-0000")
                                .setButton1("确认", new MessageBox.onClickListener() {
                                    @Override
                                    public void onClick(MessageBox msgbox) {

                                        msgbox.dismiss();
                                    }
                                }).show();
                    } catch (Exception e) {
                    }
                }

            }
        }


    }


    /**
     * Supplies the two login tabs and keeps one instance of each fragment, so getItem returns the
     * same object each time it is asked.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order fixes the positions: 0 is the password login and 1 the dynamic-code login,
         * matching the branches in getItem.
         */
        private final String[] TITLES = {"普通登录", "动态登录"};
        private NomalLoginFragment norFragment = null;
        private DynammicLoginFragment dynammicLoginFragment = null;

        /**
         * Set on each setPrimaryItem call; checkData and the submit branch read it to find the
         * visible tab's inputs and to choose the endpoint.
         */
        Fragment currentFragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager passes the primary page's fragment here, so the cast holds for this
            // adapter.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtils.e("LoginActivity", "切换");

            // Position 0 gives the normal fragment; every other position gives the dynamic
            // fragment, whose newInstance receives that position.
            if (position == 0) {
                if (norFragment == null) {
                    LogUtils.e("LoginActivity", "new Normal");
                    norFragment = NomalLoginFragment.newInstance(position);
                } else {
                    LogUtils.e("LoginActivity", "new setFocus");
                    // When the cached fragment is asked for again, it is refocused instead of
                    // being recreated.
                    norFragment.setFocus();
                }
                return norFragment;
            } else {
                if (dynammicLoginFragment == null) {
                    LogUtils.e("LoginActivity", "new DynammicLoginFragment");
                    dynammicLoginFragment = DynammicLoginFragment.newInstance(position);

                }
                return dynammicLoginFragment;
            }


        }

    }

    /**
     * Builds the password-login body from the fields checkData filled; the password is sent as its
     * MD5 digest, and the result is null if a JSONException is caught.
     */
    public String getNormalLoginJsonStr() {
        String jsonStr = null;

        try {
            JSONObject normalLogin = new JSONObject();
            normalLogin.put("mobile", mPhoneString);
            normalLogin.put("password", MD5Util.md5(mPasswordString));
            // Both request bodies send role "1".
            normalLogin.put("role", "1");

            jsonStr = normalLogin.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * Same shape as the normal body, but the code is sent as entered under "dynamicPassword",
     * without hashing.
     */
    public String getDynamicLoginJsonStr() {
        String jsonStr = null;

        try {
            JSONObject normalLogin = new JSONObject();
            normalLogin.put("mobile", mPhoneString);
            normalLogin.put("dynamicPassword", mPasswordString);
            normalLogin.put("role", "1");
            jsonStr = normalLogin.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }


    /**
     * Finishing removes the login screen, so going back from the main screen does not return here.
     */
    private void gotoMain() {
        SuperMainActivity.launch(mContext);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending replies so the handler does not show dialogs or open the main screen after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads both inputs from the visible fragment, so each tab's layout must contain et_phone and
     * et_passwd. Checks run in order (empty phone, invalid mobile number, empty password), and
     * each failure shows a message and returns false. For example, "123" fails the second check
     * and never reaches the password check.
     */
    private boolean checkData() {
        EditText phoneText = (EditText) adapter.currentFragment.getView().findViewById(R.id.et_phone);
        EditText passwordText = (EditText) adapter.currentFragment.getView().findViewById(R.id.et_passwd);


        // These fields are assigned before any check, so they change even when validation fails.
        mPhoneString = phoneText.getText().toString();
        mPasswordString = passwordText.getText().toString();
        if (StringUtils.isEmpty(mPhoneString)) {
            try {
                new MessageBox(mContext).setTitle("提示").setMessage("手机号码不能为空")
                        .setButton1("确认", new MessageBox.onClickListener() {
                            @Override
                            public void onClick(MessageBox msgbox) {

                                msgbox.dismiss();
                            }
                        }).show();
            } catch (Exception e) {
            }
            return false;
        }

        if (!CommonUtils.isMobileNO(mPhoneString)) {
            try {
                new MessageBox(mContext).setTitle("提示").setMessage("手机号码不正确")
                        .setButton1("确认", new MessageBox.onClickListener() {
                            @Override
                            public void onClick(MessageBox msgbox) {

                                msgbox.dismiss();
                            }
                        }).show();
            } catch (Exception e) {
            }
            return false;
        }

        if (StringUtils.isEmpty(mPasswordString)) {

            try {
                new MessageBox(mContext).setTitle("提示").setMessage("密码不能为空")
                        .setButton1("确认", new MessageBox.onClickListener() {
                            @Override
                            public void onClick(MessageBox msgbox) {

                                msgbox.dismiss();
                            }
                        }).show();
            } catch (Exception e) {
            }
            return false;
        }


        return true;
    }

    /**
     * xUtils binds these four view ids to this method through the inject call in initView.
     */
    @OnClick({R.id.rl_login_submit, R.id.tv_tips, R.id.tv_quick_register, R.id.tv_forget_passwd})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.tv_quick_register:

                RegisterActivity.launch(mContext, "");
                break;
            case R.id.tv_forget_passwd:
                ForgetActivity.launch(mContext);
                break;

            // Builds a fresh RequestParams for each submit and posts to the endpoint matching the
            // visible tab; the controller answers through the handler above.
            case R.id.rl_login_submit:
                if (checkData()) {
                    params = new RequestParams();
                    try {
                        if (adapter.currentFragment instanceof NomalLoginFragment) {
                            // The StringEntity is built before startProgressDialog, so an encoding
                            // failure returns without leaving a dialog on screen.
                            params.setBodyEntity(new StringEntity(getNormalLoginJsonStr(), "utf-8"));
                            startProgressDialog();

                            UserCtrler.getInstance().postOriginLogin(params, handler);
                        } else {
                            params.setBodyEntity(new StringEntity(getDynamicLoginJsonStr(), "utf-8"));
                            startProgressDialog();

                            UserCtrler.getInstance().postDynamicLogin(params, handler);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog lazily and marks it running; because stopProgressDialog clears the
     * reference, each request gets a new dialog.
     */
    public void startProgressDialog() {
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = CustomProgressDialog.createDialog(this);
            mCustomProgressDialog.setIsRun(true);
        }
        mCustomProgressDialog.show();
    }

    /**
     * Safe to call when no dialog exists, since the handler calls it for every message; it clears
     * the running flag, dismisses the dialog and drops the reference.
     */
    public void stopProgressDialog() {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.setIsRun(false);
            mCustomProgressDialog.dismiss();
            mCustomProgressDialog = null;
        }
    }
}

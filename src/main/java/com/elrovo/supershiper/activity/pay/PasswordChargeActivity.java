/*
 * Runs numeric transaction password entry on a GridPasswordView as a small state machine keyed by
 * passwordType and step. "password_charge" and "password_reset" both take the password twice and,
 * when the entries match, ask PasswordPresenter to save it. "password_auth" takes the old password
 * once, asks the presenter to check it, and on success switches itself into the reset flow.
 * onInputFinished drives the transitions, updateTip redraws the title and hint and clears the grid
 * after each one, and presenter results come back through the PasswordView callbacks. A successful
 * save closes the screen half a second later.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.CorrectBean;
import com.elrovo.supershiper.mvp.presenter.PasswordPresenter;
import com.elrovo.supershiper.mvp.view.PasswordView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.gridpasswordview.GridPasswordView;
import com.elrovo.supershiper.widget.gridpasswordview.OnPasswordChangedListener;
import com.elrovo.supershiper.widget.gridpasswordview.PasswordType;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordChargeActivity extends IBaseActivity implements PasswordView, OnPasswordChangedListener {

    private Context context;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;

    @ViewInject(R.id.gpv_normal)
    private GridPasswordView passwordView;

    @ViewInject(R.id.tv_tip)
    private TextView tipText;

    private PasswordPresenter presenter;
    /**
     * One of "password_charge", "password_reset" or "password_auth" from the intent.
     * returnCorrentBean rewrites it from auth to reset, so it is not fixed for the screen's life.
     */
    private String passwordType;
    /**
     * The first of the two entries. It is kept while step is 1, so after a mismatch only the
     * confirmation has to be typed again.
     */
    private String firstPassword;
    /**
     * 0 while waiting for the first entry and 1 while waiting for the confirmation. The auth flow
     * only uses 0.
     */
    private int step = 0;
    /**
     * Holds the old password entered in auth mode for getPassword. It stays empty in the other
     * modes.
     */
    private String password = "";

    private HeaderClickListener headerListener = new PasswordChargeFinishListener(PasswordChargeActivity.this);


    public static void start(Context context, String type) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, PasswordChargeActivity.class);
        bundle.putSerializable("password_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private String getTitle(String type) {
        // Maps the mode to its title string and falls back to an empty title for an unknown mode.
        return "password_charge".equals(type) ? getString(R.string.password_charge_title) :
                "password_reset".equals(type) ? getString(R.string.password_reset_title) :
                        "password_auth".equals(type) ? getString(R.string.auth_title) : "";
    }

    private void updateTip(String type) {

        // The charge branch leaves the header alone because the title set in initView never
        // changes for it. The reset branch sets the header again because an auth screen can switch
        // into reset mode and must drop the auth title.
        if ("password_charge".equals(type)) {
            switch (step) {
                case 0:
                    tipText.setText(getString(R.string.password_charge_enter_six));
                    break;
                case 1:
                    tipText.setText(getString(R.string.password_charge_enter_again));
                    break;
            }
        } else if ("password_reset".equals(type)) {
            switch (step) {
                case 0:
                    header.setLeftImageButton(getString(R.string.password_reset_title), R.drawable.order_back, headerListener);
                    tipText.setText(getString(R.string.password_reset_enter_six));
                    break;
                case 1:
                    header.setLeftImageButton(getString(R.string.password_reset_title), R.drawable.order_back, headerListener);
                    tipText.setText(getString(R.string.password_reset_enter_again));
                    break;
            }
        } else if ("password_auth".equals(type)) {
            switch (step) {
                case 0:
                    header.setLeftImageButton(getTitle(type), R.drawable.order_back, headerListener);
                    tipText.setText(getString(R.string.auth_enter_six));
                    break;
            }
        }

        // Runs after every stage change, so each entry starts on an empty, focused grid. An
        // unknown mode still reaches this.
        passwordView.clearPassword();
        passwordView.requestFocus();
    }

    @Override
    public void loadGuide(String guideJson) {

    }

    @Override
    public void onInputFinished(String password) {
        //首次设置密码，两次输入后，提交密码
        if ("password_charge".equals(passwordType)) {
            if (step == 0) {
                firstPassword = password;
                step = 1;
                updateTip(passwordType);
            } else if (step == 1) {
                // On a match the grid is not cleared, so getNewPassword, which reads the grid,
                // returns this second entry. On a mismatch, step stays 1 and firstPassword is
                // kept. For example, "123456" then "123465" shows the toast and clears the grid,
                // and typing "123456" again submits.
                if (password.equals(firstPassword)) {
                    presenter.modifyFristPassword();
                } else {
                    Toast.makeText(context, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    passwordView.clearPassword();
                }
            }
        } else if ("password_reset".equals(passwordType)) {
            if (step == 0) {
                firstPassword = password;
                step = 1;
                updateTip(passwordType);
            } else if (step == 1) {
                if (password.equals(firstPassword)) {
                    // Follows the same two-entry rule as the charge branch but saves through the
                    // presenter's other save method.
                    presenter.modifyTransactionPassword();
                } else {
                    Toast.makeText(context, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    passwordView.clearPassword();
                }
            }
        } else if ("password_auth".equals(passwordType)) {
            // The entry is kept in password so getPassword can hand it over for the check, and
            // returnCorrentBean handles the verdict.
            this.password = password;
            step = 0;
            presenter.judgeChargePassword();

        }


    }

    @Override
    protected void initView() {
        setContentView(R.layout.password_charge_layout);
        context = this;

        ViewUtils.inject(this);
        presenter = new PasswordPresenter(this);

        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);

        passwordView.setPasswordType(PasswordType.NUMBER);
        passwordView.setOnPasswordChangedListener(this);

        // Read as a Serializable because start stores the string with putSerializable under
        // "password_type".
        passwordType = (String) getIntent().getExtras().getSerializable("password_type");
        header.setLeftImageButton(getTitle(passwordType), R.drawable.order_back, headerListener);

        updateTip(passwordType);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
    }


    @OnClick({R.id.btn_submit})
    public void OnClick(View view) {
        switch (view.getId()) {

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

            MessageDialogBuilder builder = new MessageDialogBuilder(PasswordChargeActivity.this).setTitle("提示").setMessage(getString(R.string.no_wifi));

            builder.setPositiveButton("确认", new PasswordChargeDialogDismissListener(PasswordChargeActivity.this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailError(String msg) {
        try {

            MessageDialogBuilder builder = new MessageDialogBuilder(PasswordChargeActivity.this).setTitle("提示").setMessage(msg);

            builder.setPositiveButton("确认", new PasswordChargeErrorDismissListener(PasswordChargeActivity.this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnToLogin() {

        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void returnCorrentBean(CorrectBean bean) {
//        验证密码正确，跳转到密码设置界面
        if ("1".equals(bean.getIsCorrect())) {
            // After a correct old password, the same screen becomes a reset. Mode and step change,
            // and updateTip swaps the title and hint and clears the grid, so the next two entries
            // follow the reset branch of onInputFinished.
            passwordType = "password_reset";
            step = 0;
            updateTip(passwordType);
        } else {
            Toast.makeText(context, "密码不正确，请重新输入", Toast.LENGTH_SHORT).show();
            passwordView.clearPassword();
        }
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public void returnVerifyCode() {
        Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getNewPassword() {
        // Reads straight from the grid rather than from firstPassword. The matching branches leave
        // the grid filled, so this is the confirmed entry.
        return passwordView.getPassWord();
    }

    @Override
    public String getVerifycode() {
        return null;
    }

    @Override
    public String getVerifyType() {
        return null;
    }

    @Override
    public void returnCorrectVerifyCode(CorrectBean bean) {

    }

    @Override
    public void returnModifyOK(QueryBean bean) {
        Toast.makeText(context, "密码设置成功", Toast.LENGTH_SHORT).show();
        // The close task runs 500 ms later on the Timer's own background thread, not the main
        // thread. A new Timer is created on every success and cancelled once the task has run.
        final Timer timer = new Timer();
        // Called directly from the wrapper below rather than scheduled on its own, so the finally
        // block cancels the timer even when the close task throws.
        final TimerTask closeTask = new PasswordChargeCloseTimerTask(PasswordChargeActivity.this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    closeTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 500);

    }


}

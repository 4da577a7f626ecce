/*
 * Main-thread handler that turns ForgetActivity's network replies into screen updates and stored
 * preferences. A what of -1 shows the network tip. A what of 0 carries the request address under
 * "querytype" and the parsed reply under "querydetail". A verify-code reply shows a toast and
 * starts the SMS countdown. A password-reset reply stores the token and account id, resets
 * per-account flags the first time an account is seen, then opens the main screen and closes the
 * login screens.
 */
package com.elrovo.supershiper.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querymodel.TokenModel;
import com.elrovo.supershiper.utils.PrefsUtils;

class ForgetHandler extends Handler {
    final ForgetActivity activity;

    ForgetHandler(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These run before the switch for every message, including unknown what values, so the
        // button and loading indicator are reset whatever the reply is.
        activity.useGreenButton();
        activity.hideLoading();

        Bundle b = msg.getData();
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources().getString(
                        R.string.networktip));
                break;
            case 0:
                // The request address decides which model type "querydetail" is cast to. An
                // address that matches neither branch leaves the screen unchanged beyond the reset
                // above.
                String url = (String) b.get("querytype");
                QueryBaseModel vQueryModel;
                QueryTokenModel loginQueryModel;

                if ("http://api.freight.example:86/v011/vcode".equals(url)) {
                    vQueryModel = (QueryBaseModel) b
                            .getSerializable("querydetail");
                    // A missing detail object shows nothing at all, not even the fail message.
                    if (vQueryModel != null) {
                        if ("success".equals(vQueryModel.getStatus())) {
                            // 显示toast
                            activity.showToast("验证码发送成功！");
                            // 开始计时
                            activity.smsButton.startCountdown(3);
                        } else {
                            activity.showMessageDialog(vQueryModel.getFailMessage());
                        }
                    }
                } else if ("http://api.freight.example:86/v011/forgetpassword".equals(url)) {
                    loginQueryModel = (QueryTokenModel) b
                            .getSerializable("querydetail");
                    if (loginQueryModel != null) {
                        if ("success".equals(loginQueryModel.getStatus())) {
                            // Without a result the token and account steps are skipped, but the
                            // banner reset and the navigation below still run.
                            if (loginQueryModel.getResult() != null) {
                                TokenModel model = loginQueryModel.getResult();

                                // 存储token
                                PrefsUtils.putString2("token", model.getToken());

                                // 存储accountId
                                PrefsUtils.putString2("accountId", model.getAccountId()
                                        + "");


                                String old_account = "";

                                try {

                                    old_account = PrefsUtils.getString("old_account", "");
                                    // Stored ids are joined with no separator, so each "user-"
                                    // gets a leading space and the whole string gets a trailing
                                    // one. For example, "user-12user-34" becomes " user-12 user-34
                                    // ". Searching for " user-34 " finds it, while " user-3 " does
                                    // not, so a prefix of another id never counts as seen.
                                    if ((old_account.replace("user" + "-", " user" + "-") + " ").indexOf(" user" + "-"
                                            + model.getAccountId() + " ") == -1) {// 當前賬號無此記錄
                                        // These resets run only for an account id not yet recorded
                                        // in old_account.
                                        PrefsUtils.putBoolean2("welcome", false);
                                        // 记录账号
                                        PrefsUtils.putString2("old_account", old_account
                                                + "user" + "-" + model.getAccountId());
                                        PrefsUtils.putString2("information_order", "");
                                        PrefsUtils.putBoolean2("information", false);


                                        PrefsUtils.putString2("templocation", "");


                                    }
                                } catch (Exception e) {

                                }

                            }
                            // 存储第一次查询时间为0
                            PrefsUtils.putLong2("last_query_banner", 0L);
                            // 跳转到主页
                            SuperMainActivity.start2(activity.context, new Bundle());
                            // This screen finishes, and ActivityStack is asked to finish
                            // LoginActivity too, so back does not lead into the login flow.
                            activity.finish();
                            ActivityStack.getInstance()
                                    .finishActivities(LoginActivity.class);
                        } else {
                            activity.showMessageDialog(loginQueryModel.getFailMessage());
                        }
                    }
                }

                break;
        }
    }
}

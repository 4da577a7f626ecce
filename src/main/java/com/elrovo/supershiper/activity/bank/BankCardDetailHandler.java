/*
 * Handler that turns the results of bank card add and delete requests into actions on the detail
 * screen. A message with what 0 carries a Bundle: its keyflag picks the branch and its resultbean
 * holds the server ResultBean. A message with what -1 shows the network tip. On success, both
 * branches post a BankCardEvent and finish the activity. On failure, code 1001 clears the stored
 * token, starts login and exits the app through ActivityStack; any other code shows the server's
 * fail message.
 */
package com.elrovo.supershiper.activity.bank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.BankCardEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class BankCardDetailHandler extends Handler {
    private final BankCardDetailActivity activity;

    BankCardDetailHandler(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading indicator is hidden first for every message, including unknown what values
        // that fall through to default.
        activity.hideLoading();
        switch (msg.what) {
            //请求成功
            case 0:
                Bundle bundle = msg.getData();
                // Any keyflag other than bankcardadd or bankcarddelete is ignored, so only the
                // loading indicator is hidden.
                String str = bundle.getString("keyflag");
                if ("bankcardadd".equals(str)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        //成功
                        EventBusHelper.post(new BankCardEvent());
                        activity.finish();
                    } else {
                        //失败
                        String code = TextUtils2.nullToEmpty(resultBean.getFailCode());
                        if ("1001".equals(code)) {
                            //token过期
                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                } else if ("bankcarddelete".equals(str)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        //成功
                        if (activity.bankCard.getBankCardId().equals(PrefsUtils.getString("bankcardid", ""))) {
                            PrefsUtils.putString("bankcardid", "");
                        }
                        // Unlike the add branch, this branch finishes the activity before it posts
                        // the event.
                        activity.finish();
                        EventBusHelper.post(new BankCardEvent());
                    } else {
                        //失败
                        String code = TextUtils2.nullToEmpty(resultBean.getFailCode());
                        if ("1001".equals(code)) {
                            //token过期
                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                }
                break;
            //网络连接不上
            case -1:
                // A what value of -1 reports that the connection failed and shows the networktip
                // string resource.
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
            default:
                break;
        }
    }
}

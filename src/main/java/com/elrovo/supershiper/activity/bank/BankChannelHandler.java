/*
 * Handler that fills the bank channel list when the base bank list reply arrives with what 0 and a
 * matching keyflag. On success, fastjson parses the result into a ResultListBean and parses its
 * list string into BankCardBean objects. Those objects are stored in activity.bankCards and passed
 * to the adapter. Failure code 1001 clears the token and routes the user to login; any other
 * failure shows the fail message.
 */
package com.elrovo.supershiper.activity.bank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class BankChannelHandler extends Handler {
    private final BankChannelActivity activity;

    BankChannelHandler(BankChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
                    //开户银行
            case 0:
                Bundle bundle = msg.getData();
                String keyFlag = bundle.getString("keyflag");
                if ("http://api.service.example:86/v011/base/bank/list".equals(keyFlag)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        //成功
                        String jsonStr = resultBean.getResult();
                        ResultListBean r = JSON.parseObject(jsonStr, ResultListBean.class);
                        String listJson = r.getList();
                        // bankCards is kept on the activity because BankChannelItemClickListener
                        // looks up items in it by position, so it must match what the adapter
                        // shows.
                        activity.bankCards = JSON.parseArray(listJson, BankCardBean.class);
                        // A null parse result leaves the adapter unchanged, but bankCards has
                        // already been set to null.
                        if (activity.bankCards != null) {
                            activity.adapter.updateData(activity.bankCards);
                        }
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
            default:
                break;
        }
    }
}

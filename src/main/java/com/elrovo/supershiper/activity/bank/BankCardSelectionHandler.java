/*
 * Handler that processes the bank card list reply for BankCardSelectionActivity. It acts on a
 * what-0 message only when the keyflag equals the card list request address. On success, fastjson
 * parses the result into a ResultListBean, parses that object's list string into BankCardBean
 * objects and passes them to the adapter. Failure code 1001 clears the token and sends the user to
 * login; any other failure shows the server message.
 */
package com.elrovo.supershiper.activity.bank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class BankCardSelectionHandler extends Handler {
    private final BankCardSelectionActivity activity;

    BankCardSelectionHandler(BankCardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading indicator is hidden for every message, even when the what value leads to no
        // other action.
        activity.hideLoading();
        switch (msg.what) {
            //银行卡列表
            case 0:
                Bundle bundle = msg.getData();
                String str = bundle.getString("keyflag");
                if ("http://api.service.example:86/v011/bank/list".equals(str)) {
                    // emptyLayout is made visible whenever a list reply arrives, before the status
                    // is checked and whatever the status is.
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        //成功
                        String jsonStr = resultBean.getResult();
                        ResultListBean r = JSON.parseObject(jsonStr, ResultListBean.class);
                        // The list is encoded twice: the result is a JSON object whose list field
                        // is itself a JSON array string.
                        List<BankCardBean> beanList = JSON.parseArray(r.getList(), BankCardBean.class);
                        activity.adapter.updateData(beanList);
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

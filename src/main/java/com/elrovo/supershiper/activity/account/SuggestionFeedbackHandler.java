/*
 * Main-thread handler for the feedback submission reply. It hides the loading indicator and shows
 * the network tip for what -1. For what 0 with keyflag feedback it checks the ResultBean. Success
 * shows a toast and closes the screen; failure code 1001 clears the token, starts login and exits
 * the app; any other failure shows the server's message.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.utils.PrefsUtils;

/**
 * Handler事件处理
 */
class SuggestionFeedbackHandler extends Handler {

    final SuggestionActivity activity;

    SuggestionFeedbackHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
            case 0:
                Bundle bundle = msg.getData();
                String keyflag = bundle.getString("keyflag");
                //意见反馈
                if ("feedback".equals(keyflag)) {
                    ResultBean responseModel = (ResultBean) bundle.getSerializable("resultbean");
                    //成功
                    if ("success".equals(responseModel.getStatus())) {
                        // The toast is shown before finish, and a toast stays on screen after its
                        // activity closes.
                        activity.showToast("反馈成功");
                        activity.finish();
                    } else if ("1001".equals(responseModel.getFailCode())) {
                        PrefsUtils.putString2("token", "");
                        LoginActivity.start(activity.context);
                        ActivityStack.getInstance().exitApp(activity.context);
                    } else {
                        activity.showMessageDialog(responseModel.getFailMessage());
                    }
                }
                break;
            default:
                break;
        }
    }
}

/*
 * OkHttp result callback for a sign-in request from the profile screen. The response string is
 * parsed as a SignInQueryBean. On success with a result, it refreshes the user info and shows the
 * sign-in dialog. Fail codes 1000 and 1001 post the app exit event, and any other failure opens
 * SignResultActivity with sign-in figures copied from the loaded user. Transport errors and
 * handling errors each show a message to the user.
 */
package com.elrovo.supershiper.activity.account;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.activity.sign.SignResultActivity;
import com.elrovo.supershiper.mvp.domain.inner.SignInBean;
import com.elrovo.supershiper.mvp.domain.inner.SignInQueryBean;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.AppUtils;

class SignInQueryCallback extends OkHttpClientManager.ResultCallback {

    final SuperMeActivity_V2 activity;

    SignInQueryCallback(SuperMeActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSignInResponse(((String) response));
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        activity.showToast("服务发送失败");
    }

    public void handleSignInResponse(String string_response) {
        try {
            SignInQueryBean signInQueryBean = JSON.parseObject(string_response, SignInQueryBean.class);
            if ("success".equals(signInQueryBean.getStatus())) {
                SignInBean signInBean = signInQueryBean.getResult();
                // A success with no result shows nothing.
                if (signInBean != null) {
                    //刷新用户信息
                    activity.userInfoPresenter.getUserInfo();
                    activity.showSignInDialog("签到成功", signInBean);
                }
            } else if ("1000".equals(signInQueryBean.getFailCode()) || "1001".equals(signInQueryBean.getFailCode())) {
                AppUtils.postExitEvent();
            } else {
                // A failure with no loaded user ends silently, because there are no figures to
                // copy.
                if (activity.userBean == null) return;

                SignInBean signInBean = new SignInBean();
                signInBean.setSignInDays(activity.userBean.getSignInDays());
                signInBean.setTodayPoint(activity.userBean.getTodayPoint());
                signInBean.setTomorrowPoint(activity.userBean.getTomorrowPoint());
                signInBean.setTotalPoint(activity.userBean.getTotalPoint());
                signInBean.setSignInHistory(activity.userBean.getSignInHistory());

                SignResultActivity.start(activity.context, signInBean);
            }
        } catch (Exception e) {
            activity.showMessageDialog("服务发送失败，请稍后再试");
            e.printStackTrace();
        }
    }

}

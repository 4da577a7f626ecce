/*
 * Handles the sign-in HTTP reply for AlertSignActivity. The response text is parsed with fastjson
 * into a SignInQueryBean. A successful reply with a result opens AlertIntegralActivity with that
 * bean and finishes the prompt. Fail codes 1000 and 1001 post an app-exit event, and any other
 * failure passes the server message to loadGuide. Transport errors and any exception during
 * handling show the same failure toast.
 */
package com.elrovo.supershiper.activity.sign;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.elrovo.supershiper.mvp.domain.inner.SignInBean;
import com.elrovo.supershiper.mvp.domain.inner.SignInQueryBean;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.common.ToastUtil;

class SignInResponseCallback extends OkHttpClientManager.ResultCallback {
    final AlertSignActivity activity;
    SignInResponseCallback(AlertSignActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(Object response) {
        handleSignInResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        ToastUtil.showLongToast("服务发送失败");
    }

    public void handleSignInResponse(String response) {
        try {
            SignInQueryBean bean = JSON.parseObject(response,
                    SignInQueryBean.class);
            // A malformed body, or a null status or fail code, throws here and falls into the
            // catch, which shows the failure toast.
            if (bean.getStatus().equals("success")) {
                SignInBean signInBean = bean.getResult();
                // A successful reply without a result does nothing: no toast is shown and the
                // prompt stays open.
                if (signInBean != null) {
                    com.lidroid.xutils.util.LogUtils.e("签到成功");
                    AlertIntegralActivity.start(activity.activity, signInBean);
                    // The prompt finishes only after the points popup has been started.
                    activity.finish();
                }
            } else {
                if (bean.getFailCode().equals("1000")
                        || bean.getFailCode().equals("1001")) {
                    AppUtils.postExitEvent();
                } else {
                    com.lidroid.xutils.util.LogUtils.e("签到失败");
                    activity.loadGuide(bean.getFailMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToast("服务发送失败");
        }

    }
}

/*
 * Confirm hook for RegisterActivity's SMS button. canTrigger cleans and validates the phone
 * number, and trigger marks the request as an SMS one and sends the verify-code request.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.Confirmable;

class RegisterSmsCallback implements Confirmable {
        final RegisterActivity activity;

    RegisterSmsCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canTrigger() {
            // 检查手机号
            String phone = activity.phoneEdit.getText().toString()
                    .replaceAll(" ", "");
            // Writing the cleaned number back matters because buildVerifyCodeParams reads the
            // field as it stands; for example "123 456" is sent as "123456".
            activity.phoneEdit.setText(phone);
            if (TextUtils2.isBlank(activity.phoneEdit.getText().toString())) {
                activity.showMessageDialog("手机号码不能为空！");
                return false;
            } else if (!AppUtils.isMobileNumber(activity.phoneEdit.getText().toString())) {
                activity.showMessageDialog("手机号码不正确！");
                return false;
            }
            return true;
        }

    @Override
    public void trigger() {
            // This clears the flag that the tell-area click sets, so the two kinds of verify-code
            // request are kept apart.
            activity.tellPending = false;
        activity.useGraySmsButton();
            // 发送短信
            activity.request = new com.lidroid.xutils.http.RequestParams();
            activity.request.setJsonBody(activity.buildVerifyCodeParams());
            activity.showLoading();
            UserApi.getInstance().getVcode(activity.request, activity.handler);
        }
}

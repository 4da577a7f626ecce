/*
 * Confirm hook for ForgetActivity's SMS button. canTrigger cleans and validates the phone number,
 * and trigger sends the verify-code request, with the reply going to the activity's handler.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.Confirmable;

class ForgetSmsCallback implements Confirmable {
        final ForgetActivity activity;

    ForgetSmsCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canTrigger() {
            // Spaces are removed and written back into the field, so both checks below read the
            // cleaned text; for example "123 456" becomes "123456".
            final String phoneString = activity.phoneEdit.getText().toString()
                    .replaceAll(" ", "");
            activity.phoneEdit.setText(phoneString);
            // Blank is checked before format, so an empty field gets the "empty" message rather
            // than the "incorrect" one.
            if (TextUtils2.isBlank(activity.phoneEdit.getText().toString())) {
                activity.showMessageDialog("手机号码不能为空");
                return false;
            } else if (!AppUtils.isMobileNumber(activity.phoneEdit.getText()
                    .toString())) {
                activity.showMessageDialog("手机号码不正确");
                return false;
            }
            return true;
        }

    @Override
    public void trigger() {
            LogUtils.debug("ForgetActivity", "click sms");
            // The gray button and the loading indicator remain until a reply message arrives;
            // ForgetHandler restores both on every message it handles.
            activity.useGrayButton();
            // 发送短信
            activity.request = new com.lidroid.xutils.http.RequestParams();
            activity.request.setJsonBody(activity.buildVerifyCodeJson());
            activity.showLoading();
            UserApi.getInstance().getVcode(activity.request, activity.handler);
        }
}

/*
 * Click handler on the sign-in tip dialog. If the dialog is showing, it is dismissed and cleared.
 * When both a sign-in result and the user are present, the user's sign-in rule is copied onto the
 * result before the result screen opens.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.activity.sign.SignResultActivity;
import com.elrovo.supershiper.mvp.domain.inner.SignInBean;

/**
 * 跳转到签到结果
 */
class SuperMeSignInClickListener implements View.OnClickListener {

   final SuperMeActivity_V2 activity;
   final private SignInBean signInBean;

    SuperMeSignInClickListener(SuperMeActivity_V2 activity, SignInBean signInBean) {
        this.activity = activity;
        this.signInBean = signInBean;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
            // Clearing the field makes the showing check fail on any later click, so a second tap
            // does nothing.
            activity.tipDialog = null;
            //跳转到签到结果页
            if (signInBean != null && activity.userBean != null) {
                // The rule is set on the shared SignInBean itself before it is handed to the
                // result screen.
                signInBean.setSignInRule(activity.userBean.getSignInRule());
                SignResultActivity.start(activity.context, signInBean);
            }
        }
    }
}

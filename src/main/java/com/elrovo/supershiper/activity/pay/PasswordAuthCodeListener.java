/*
 * Confirmable hook for requesting a verification code on the password screen: canTrigger vets the
 * user's mobile number, and trigger asks the presenter for the kind of code that passwordType
 * calls for.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.Confirmable;

class PasswordAuthCodeListener implements Confirmable {

	final PasswordAuthActivity activity;
	
	PasswordAuthCodeListener(PasswordAuthActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean canTrigger() {
		// Blankness is tested before format so an empty number gets its own message; either
		// failure shows a dialog and returns false, stopping trigger.
		if (TextUtils2.isBlank(activity.user.getMobile().toString())) {
			activity.showMessageDialog("手机号码不能为空！");
			return false;
		}
		if (!AppUtils.isMobileNumber(activity.user.getMobile().toString())) {
			activity.showMessageDialog("手机号码不正确！");
			return false;
		}
		return true;
	}

	@Override
	public void trigger() {
		// Any passwordType other than setting or reset requests no code at all.
		if ("setting".equals(activity.passwordType)) { // 设置密码
			activity.presenter.getFirstVerifycode();
		} else if ("reset".equals(activity.passwordType)) { // 重置密码
			activity.presenter.getResetVerifycode();
		}
	}

}

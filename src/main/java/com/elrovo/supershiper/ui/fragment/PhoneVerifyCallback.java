/*
 * Confirmable gate for sending an SMS verification code from DynammicLoginFragment. canTrigger
 * cleans and checks the phone number and shows a dialog on a bad one. trigger greys the button,
 * builds fresh request params and sends them through UserApi with the fragment's handler as the
 * reply target.
 */
package com.elrovo.supershiper.ui.fragment;

import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.Confirmable;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PhoneVerifyCallback implements Confirmable{
	
	final DynammicLoginFragment fragment;
	PhoneVerifyCallback(DynammicLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean canTrigger() {
		// 确保手机号非空
		String text = fragment.phoneEdit.getText().toString().replaceAll(" ", "");
		fragment.phoneEdit.setText(text);

		if (TextUtils2.isBlank(fragment.phoneEdit.getText().toString())) {
			try {
				// Each failed check shows its own dialog and returns false; any exception while
				// showing the dialog is swallowed, but false is still returned.
				new MessageDialogBuilder(fragment.context).setTitle("提示").setMessage("手机号码不能为空！").setPositiveButton("确认", new EmptyPhoneDialogListener(this)).show();
			} catch (Exception e) {
				
			}
			
			return false;
		}
		// 确保手机号码合法
		if (!AppUtils.isMobileNumber(fragment.phoneEdit.getText().toString())) {

			try {
				new MessageDialogBuilder(fragment.context).setTitle("提示").setMessage("手机号码不正确！").setPositiveButton("确认", new InvalidPhoneDialogListener(this)).show();
			} catch (Exception e) {
				
			}
			return false;
		}

		return true;
	}

	@Override
	public void trigger() {
		// The button stays grey until a reply handler turns it green again.
		fragment.setButtonGray();
		// verifyParams is replaced on every trigger and given buildVerifyJson's result before
		// getVcode.
		fragment.verifyParams = new com.lidroid.xutils.http.RequestParams();
		fragment.verifyParams.setJsonBody(fragment.buildVerifyJson());
		UserApi.getInstance().getVcode(fragment.verifyParams, fragment.handler);
	}
}

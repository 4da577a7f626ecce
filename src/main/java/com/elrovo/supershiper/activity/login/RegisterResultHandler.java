/*
 * Handles the replies to RegisterActivity's network requests. The Bundle's querytype picks between
 * a verification-code request and a registration, and querydetail holds the parsed reply. A
 * successful code request starts the SMS button countdown after a phone-call notice or a toast. A
 * successful registration saves token, account id and phone, opens SuperMainActivity, and finishes
 * this screen and LoginActivity. Non-success replies and what -1 failures go to
 * activity.showMessageDialog.
 */
package com.elrovo.supershiper.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querymodel.TokenModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RegisterResultHandler extends Handler {
	
	final RegisterActivity activity;
	
	RegisterResultHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both calls run before the dispatch, so the SMS button is reset and loading hidden for
		// every message, ignored what values included.
		activity.useGreenSmsButton();
		activity.hideLoading();
		Bundle bun = msg.getData();
		switch (msg.what) {
		case 0:
			String querytype = (String) bun.get("querytype");
			if("http://api.freight.example:86/v011/vcode".equals(querytype)){
				QueryBaseBlankModel det = (QueryBaseBlankModel) bun.getSerializable("querydetail");
				if(det!=null){
					if("success".equals(det.getStatus())){
						// tellPending picks the phone-call notice over the success toast; both
						// paths start the countdown with the same argument.
						if(activity.tellPending){
							try {
								new MessageDialogBuilder(activity.context)
								.setTitle("语音验证码")
								.setMessage("验证码将以电话的形式通知您，请注意接听")
								.setButton("知道了", new RegisterVoiceCodeListener(this))
								.show();
							} catch (Exception e) {
							}
							activity.smsButton.startCountdown(1);
						}else{
							activity.showToast("验证码发送成功！");
							activity.smsButton.startCountdown(1);
						}
					}else{
						activity.showMessageDialog(det.getFailMessage());
					}
				}
			}else if("http://api.freight.example:86/v011/register/v2".equals(querytype)){
				QueryTokenModel tokenmodel = (QueryTokenModel) bun.getSerializable("querydetail");
				if(tokenmodel!=null){
					if("success".equals(tokenmodel.getStatus())){
						if(tokenmodel.getResult()!=null){
							TokenModel token = tokenmodel.getResult();
							PrefsUtils.putString2("token", token.getToken());
							PrefsUtils.putString2("accountId", ""+token.getAccountId());
							// The phone is read from phoneEdit when the reply arrives, so the
							// field's content at that moment is what gets saved.
							PrefsUtils.putString2("userPhone", activity.phoneEdit.getText().toString());
							
							try {
								String old_account = PrefsUtils.getString("old_account", "");
								// replace puts a space before each entry, so ids appended without
								// a separator still split: "user-5user-12" becomes " user-5
								// user-12 ", which contains " user-12 " but not " user-1 ".
								int len=(old_account.replace("user-", " user-")+" ").indexOf(" user-"+token.getAccountId()+" ");
								if(len==-1){
									PrefsUtils.putBoolean2("welcome", false);
									old_account+="user-"+token.getAccountId();
									PrefsUtils.putString2("old_account", old_account);
									PrefsUtils.putString2("information_order", "");
									PrefsUtils.putBoolean2("information", false);
									PrefsUtils.putString2("templocation", "");
								}
							} catch (Exception e) {
							}
						}
						
						activity.showToast("注册成功！");
						// last_query_banner is reset to 0 before SuperMainActivity starts; then
						// this screen finishes and ActivityStack is asked to finish LoginActivity
						// as well.
						PrefsUtils.putLong2("last_query_banner", 0l);
						SuperMainActivity.start2(activity.context, new Bundle());
						activity.finish();
						ActivityStack.getInstance().finishActivities(LoginActivity.class);
					}else{
						activity.showMessageDialog(tokenmodel.getFailMessage());
					}
				}
			}
			break;
		case -1:
				// 操作失败
			activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
			
			break;
		default:
			break;
		}

	}

}

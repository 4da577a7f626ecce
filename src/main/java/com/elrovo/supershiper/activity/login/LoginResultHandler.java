/*
 * Handles the replies to LoginActivity's network requests on the thread whose looper created it.
 * Each message carries a what code and a Bundle: querytype names the request and querydetail holds
 * the parsed reply. On success, each of the three login types saves the token, account id and
 * phone through PrefsUtils and then calls activity.goToMain. On failure, they show a
 * MessageDialogBuilder with the server's fail message. A successful verification-code request
 * shows a phone-call notice and starts the SMS button countdown. A failed request shows the
 * network tip.
 */
package com.elrovo.supershiper.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querymodel.TokenModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginResultHandler extends Handler {
	
	final LoginActivity activity;
	
	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// hideLoading runs before the switch, so the loading indicator clears for every message,
		// including what values that fall to default.
		activity.hideLoading();
		Bundle bun = msg.getData();
		// A what of 0 carries a reply in the Bundle and -1 marks a failed request; any other value
		// only hides loading.
		switch (msg.what) {
		case 0:
			String querytype = (String) bun.get("querytype");
			// querytype selects the branch and the model that querydetail is cast to; an unmatched
			// type changes nothing on screen.
			if("http://api.freight.example:86/v011/login/default".equals(querytype)){
				QueryTokenModel tokenmodel = (QueryTokenModel) bun.getSerializable("querydetail");
				if(tokenmodel!=null){
					if("success".equals(tokenmodel.getStatus())){
						if(tokenmodel.getResult()!=null){
							TokenModel token = tokenmodel.getResult();
							PrefsUtils.putString2("token", token.getToken());
							
							// Any exception here is swallowed, so accountId and userPhone are
							// still saved and goToMain still runs.
							try {
								String old_account = PrefsUtils.getString("old_account", "");
								// Padding each entry with spaces stops one id from matching inside
								// a longer one: " user-5 user-12" becomes "  user-5  user-12 ",
								// which contains " user-12 " but not " user-1 ".
								int len=(old_account.replace("user-", " user-")+" ").indexOf(" user-"+token.getAccountId()+" ");
								// This is the first login of this account id on the device: reset
								// the welcome and information flags, clear information_order and
								// templocation, and append the id to old_account.
								if(len==-1){
									PrefsUtils.putBoolean2("welcome", false);
									old_account+=" user-"+token.getAccountId();
									PrefsUtils.putString2("old_account", old_account);
									PrefsUtils.putString2("information_order", "");
									PrefsUtils.putBoolean2("information", false);
									PrefsUtils.putString2("templocation", "");
								}
							} catch (Exception e) {
							}
							
			        		
							PrefsUtils.putString2("accountId", ""+token.getAccountId());
							PrefsUtils.putString2("userPhone", activity.phone);
							
						}
						// goToMain runs for any success status, even when result is null and no
						// token was stored.
						activity.goToMain();
					}else{
						try {
							// Building and showing the dialog is wrapped in try, so a failure
							// there is ignored instead of escaping handleMessage.
							new MessageDialogBuilder(activity.context)
							.setTitle("提示")
							.setMessage(tokenmodel.getFailMessage())
							.setButton("确认", new LoginDefaultErrorDialogListener(this))
							.show();
						} catch (Exception e) {
						}
					}
				}
			}else if("http://api.freight.example:86/v011/login/dynamic".equals(querytype)){
				// Same flow as the default login, minus the old_account bookkeeping.
				QueryTokenModel tokenmodel = (QueryTokenModel) bun.getSerializable("querydetail");
				if(tokenmodel!=null){
					if("success".equals(tokenmodel.getStatus())){
						if(tokenmodel.getResult()!=null){
							TokenModel token = tokenmodel.getResult();
							PrefsUtils.putString2("token", token.getToken());
							PrefsUtils.putString2("accountId", ""+token.getAccountId());
							PrefsUtils.putString2("userPhone", activity.phone);
						}
						activity.goToMain();
	
					}else{
						try {
							new MessageDialogBuilder(activity.context)
							.setTitle("提示")
							.setMessage(tokenmodel.getFailMessage())
							.setButton("确认", new LoginDynamicErrorDialogListener(this))
							.show();
						} catch (Exception e) {
						}
					}
				}
				
			}else if("http://api.freight.example:86/v011/login/vcode".equals(querytype)){
				QueryTokenModel tokenmodel = (QueryTokenModel) bun.getSerializable("querydetail");
				if(tokenmodel!=null){
					if("success".equals(tokenmodel.getStatus())){
						if(tokenmodel.getResult()!=null){
							TokenModel token = tokenmodel.getResult();
							PrefsUtils.putString2("token", token.getToken());
							PrefsUtils.putString2("accountId", ""+token.getAccountId());
							PrefsUtils.putString2("userPhone", activity.phone);
						}
						activity.goToMain();
					}else{
						try {
							new MessageDialogBuilder(activity.context)
							.setTitle("提示")
							.setMessage(tokenmodel.getFailMessage())
							.setButton("确认", new LoginVcodeErrorDialogListener(this))
							.show();
						} catch (Exception e) {
						}
					}
				}
				
			}else if("http://api.freight.example:86/v011/login/vcode".equals(querytype)){
				QueryTokenModel tokenmodel = (QueryTokenModel) bun.getSerializable("querydetail");
				if(tokenmodel!=null){
					if("success".equals(tokenmodel.getStatus())){
						if(tokenmodel.getResult()!=null){
							TokenModel token = tokenmodel.getResult();
							PrefsUtils.putString2("token", token.getToken());
							PrefsUtils.putString2("accountId", ""+token.getAccountId());
							PrefsUtils.putString2("userPhone", activity.phone);
						}
						activity.goToMain();
					}else{
						try {
							new MessageDialogBuilder(activity.context)
							.setTitle("提示")
							.setMessage(tokenmodel.getFailMessage())
							.setButton("确认", new LoginVcodeRetryDialogListener(this))
							.show();
						} catch (Exception e) {
						}
					}
				}
				
			}else if("http://api.freight.example:86/v011/vcode".equals(querytype)){
				// A code request reply carries no token, so querydetail is read as a
				// QueryBaseBlankModel and only its status and fail fields are used.
				QueryBaseBlankModel base = (QueryBaseBlankModel) bun.getSerializable("querydetail");
				if(base!=null){
					if("success".equals(base.getStatus())){
						try {
							new MessageDialogBuilder(activity.context)
							.setTitle("语音验证码")
							.setMessage("验证码将以电话的形式通知您，请注意接听")
							.setButton("知道了", new LoginVoiceCodeDialogListener(this))
							.show();
						} catch (Exception e) {
						}
						// smsButton is checked for null, so the countdown is skipped when the
						// activity has no such button.
						if(activity.smsButton!=null){
							activity.smsButton.startCountdown(0);
						}
					}else{
						// Fail code "0005" is routed to activity.showUnregisterDialog; every other
						// fail code shows the server's fail message.
						if("0005".equals(base.getFailCode())){
							activity.showUnregisterDialog(activity.context);
						}else{
							try {
								new MessageDialogBuilder(activity.context)
								.setTitle("提示")
								.setMessage(base.getFailMessage())
								.setButton("确认", new LoginVcodeFailDialogListener(this))
								.show();
							} catch (Exception e) {
							}
						}
					}
				}
			}
			
			break;
		// No reply arrived, so the fixed networktip string is shown instead of a server message.
		case -1:
				// 失败
			try {
				new MessageDialogBuilder(activity.context)
				.setTitle("提示")
				.setMessage(activity.getResources().getString(R.string.networktip))
				.setButton("确认", new LoginNetworkDialogListener(this))
				.show();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}

	}

}

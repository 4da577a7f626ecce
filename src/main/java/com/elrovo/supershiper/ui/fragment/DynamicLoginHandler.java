/*
 * Handles the replies to verification-code requests for DynammicLoginFragment. A message with what
 * 0 carries "querytype" and "querydetail" in its data bundle, and what -1 signals a network
 * failure. Depending on the outcome it shows a toast and starts the SMS button countdown, or it
 * opens a message dialog.
 */
package com.elrovo.supershiper.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DynamicLoginHandler extends Handler {
	
	final DynammicLoginFragment fragment;
	DynamicLoginHandler(DynammicLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		// The button is turned back to green before the switch, so every message restores it, even
		// one with an unknown what value; PhoneVerifyCallback.trigger greys it out.
		fragment.setButtonGreen();
		Bundle data = msg.getData();
		
		switch (msg.what) {
		
		case 0:
			String querytype = (String) data.get("querytype");

			// Only replies tagged with this fixed query-type string are handled; any other what-0
			// reply just restores the button.
			if ("http://api.freight.example:86/v011/vcode".equals(querytype)) {
				
				QueryBaseBlankModel detail = (QueryBaseBlankModel) data.getSerializable("querydetail");
				
				// A null detail is ignored, and no message is shown.
				if(detail != null) {
					if("success".equals(detail.getStatus())) {
						
						Toast.makeText(fragment.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
						try {
							fragment.smsButton.startCountdown(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else {
						
						// Fail code "0005" opens the unregister dialog on the host activity; any
						// other code shows the server's failMessage in a dialog whose confirm
						// button only dismisses it.
						if("0005".equals(detail.getFailCode())) {
							fragment.showUnregisterDialog(fragment.getActivity());
						} else {
							try {
								new MessageDialogBuilder(fragment.context).setTitle("提示").setMessage(detail.getFailMessage()).setPositiveButton("确认", new FailDialogDismissListener(this)).show();
							} catch (Exception e) {
								
							}
						}
					}
				}
			

			}

			break;

		case -1:
			// 网络异常
			try {
				// Exceptions from building or showing the dialog are swallowed, so a failure here
				// leaves only the restored button.
				new MessageDialogBuilder(fragment.context).setTitle("提示").setMessage(fragment.getResources().getString(R.string.networktip)).setPositiveButton("确认", new NetworkDialogDismissListener(this)).show();
			} catch (Exception e) {
				
			}
			
			break;
		default:
			break;
		}
	}
}

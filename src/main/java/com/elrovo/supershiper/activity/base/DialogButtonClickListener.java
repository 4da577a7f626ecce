/*
 * Handles the right button of the base activity's alert dialog. It picks an action from the string
 * resource id passed as buttonText and then dismisses the dialog.
 */
package com.elrovo.supershiper.activity.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountInfoActivity;
import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.widget.SizedDialog;

class DialogButtonClickListener implements View.OnClickListener {
	final IBaseActivity activity;
	private final int buttonText;
	private final Context context;
	private final SizedDialog Dialog;
	DialogButtonClickListener(IBaseActivity activity, int buttonText, Context context, SizedDialog dialog) {
		this.activity = activity;
		this.buttonText = buttonText;
		this.context = context;
		Dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The hotline text places a hotline call and the remind text opens the account info
		// screen; any other id only dismisses the dialog.
		if (buttonText == R.string.iscalling) {
			PhoneCaller.getInstance().callHotline(context);
		}else if(buttonText==R.string.remind){
		    // The cast requires the context passed in to be an Activity.
		    AccountInfoActivity.start((Activity) context,null ,"AccountInfoActivity");
		}
		Dialog.dismiss();
	}
}

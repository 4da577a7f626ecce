/*
 * A View click listener that closes the SizedDialog it was built with, leaving the LoginActivity
 * screen open beneath it.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

class DialogDismissClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	private final SizedDialog dialog;
	
	DialogDismissClickListener(LoginActivity activity, SizedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

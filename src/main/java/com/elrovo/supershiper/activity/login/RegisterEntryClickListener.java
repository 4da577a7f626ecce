/*
 * A click listener that first closes its SizedDialog and then opens RegisterActivity for the phone
 * number LoginActivity holds.
 */
package com.elrovo.supershiper.activity.login;

import android.content.Context;
import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

class RegisterEntryClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	private final SizedDialog dialog;
	private final Context context;
	
	RegisterEntryClickListener(LoginActivity activity, SizedDialog dialog, Context ctx) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = ctx;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// activity.phone is read at click time, so the register screen gets the number as it
		// stands when the button is pressed.
		RegisterActivity.launch(context, activity.phone);
	}

}

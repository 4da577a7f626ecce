/*
 * Left-button callback for the base activity's alert dialog; it does nothing but dismiss the
 * dialog it was given.
 */
package com.elrovo.supershiper.activity.base;

import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

class DialogDismissClickListener implements View.OnClickListener {
	final IBaseActivity activity;
	private final SizedDialog Dialog;
	DialogDismissClickListener(IBaseActivity activity, SizedDialog dialog) {
		this.activity = activity;
		Dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Dialog.dismiss();
	}
}

/*
 * Click handler that closes the given SizedDialog and then calls RegisterActivity.launch with the
 * stored context and the current text of the fragment's phoneEdit.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.view.View;

import com.elrovo.supershiper.activity.login.RegisterActivity;
import com.elrovo.supershiper.widget.SizedDialog;

class RegisterDialogListener implements View.OnClickListener {

	final DynammicLoginFragment fragment;
	private final SizedDialog dialog;
	private final Context context;
	RegisterDialogListener(DynammicLoginFragment fragment, SizedDialog dialog, Context context) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The phone text is read when the click happens, not when the listener is built, so later
		// edits to the field are included.
		RegisterActivity.launch(context, fragment.phoneEdit.getText().toString());
	}
}

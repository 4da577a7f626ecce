/*
 * Click handler that closes the SizedDialog passed in at construction when the view it is attached
 * to is clicked; onClick does nothing else.
 */
package com.elrovo.supershiper.ui.fragment;

import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

class DismissDialogClickListener implements View.OnClickListener {
	
	final DynammicLoginFragment fragment;
	private final SizedDialog dialog;
	DismissDialogClickListener(DynammicLoginFragment fragment, SizedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Click handler that moves focus to the NomalLoginFragment's phoneEdit and asks KeyboardUtils to
 * show the soft keyboard for that field, using the fragment's context.
 */
package com.elrovo.supershiper.ui.fragment;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class AccountFocusListener implements View.OnClickListener{

	final NomalLoginFragment fragment;
	AccountFocusListener(NomalLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.phoneEdit.requestFocus();
		KeyboardUtils.showKeyboard(fragment.phoneEdit, fragment.context);
	}
}

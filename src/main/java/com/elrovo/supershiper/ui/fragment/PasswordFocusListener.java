/*
 * Click handler that moves focus to the NomalLoginFragment's passwordEdit and asks KeyboardUtils
 * to show the soft keyboard for that field, using the fragment's context.
 */
package com.elrovo.supershiper.ui.fragment;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class PasswordFocusListener implements View.OnClickListener{

	final NomalLoginFragment fragment;
	PasswordFocusListener(NomalLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.passwordEdit.requestFocus();
		KeyboardUtils.showKeyboard(fragment.passwordEdit, fragment.context);
	}
}

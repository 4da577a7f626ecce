/*
 * Click handler that moves focus to the DynammicLoginFragment's phoneEdit and asks KeyboardUtils
 * to show the soft keyboard for that field, using the fragment's context.
 */
package com.elrovo.supershiper.ui.fragment;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class PhoneFocusListener implements View.OnClickListener{

	final DynammicLoginFragment fragment;
	PhoneFocusListener(DynammicLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.phoneEdit.requestFocus();
		KeyboardUtils.showKeyboard(fragment.phoneEdit, fragment.context);
	}
}

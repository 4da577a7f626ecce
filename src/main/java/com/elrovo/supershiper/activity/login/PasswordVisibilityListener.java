/*
 * Switches RegisterActivity's password field between shown and masked text when its toggle
 * changes: on selects the visible-password variation, off the masked one.
 */
package com.elrovo.supershiper.activity.login;

import android.text.InputType;
import android.util.Log;

import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.OnToggleListener;

class PasswordVisibilityListener implements OnToggleListener {
	
	final RegisterActivity activity;
	
	PasswordVisibilityListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {
		Log.e("LoginActivity","---toggle:"+on);
		if (on) {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
		// The caret is set to the text length, so it sits after the last character once the input
		// type has changed.
		activity.passwordEdit.setSelection(TextUtils2.nullToEmpty(activity.passwordEdit.getText().toString()).length());
	}

}

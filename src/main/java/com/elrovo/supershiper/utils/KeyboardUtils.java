/*
 * Opens or closes the soft keyboard for an EditText through the InputMethodManager obtained from
 * the given context.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	public static void showKeyboard(EditText view, Context context) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void hideKeyboard(EditText view, Context context) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token selects which window's input is closed; flag 0 hides the keyboard
		// however it was opened.
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}

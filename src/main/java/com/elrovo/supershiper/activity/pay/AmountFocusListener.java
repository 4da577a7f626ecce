/*
 * Switches the amount field between editing and display. On focus it left-aligns the text, puts
 * the caret after the last character and opens the keyboard; on losing focus it right-aligns the
 * text and hides the keyboard.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.Gravity;
import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class AmountFocusListener implements View.OnFocusChangeListener{
	final PayMoneyActivity activity;
	
	AmountFocusListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			activity.moneyInput.setGravity(Gravity.LEFT);
			activity.moneyInput.setSelection(activity.moneyInput.getText().toString().length());
			KeyboardUtils.showKeyboard(activity.moneyInput, activity.context);
		}
		else{
			activity.moneyInput.setGravity(Gravity.RIGHT);
			KeyboardUtils.hideKeyboard(activity.moneyInput, activity.context);
		}
	}
}

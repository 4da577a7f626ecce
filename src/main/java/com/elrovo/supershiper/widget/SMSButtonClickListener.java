/*
 * Click listener for the SMS button. It does nothing while a countdown runs; otherwise it triggers
 * the button's Confirmable only when one is set and its canTrigger returns true.
 */
package com.elrovo.supershiper.widget;

import android.view.View;

class SMSButtonClickListener implements View.OnClickListener {

    final SMSButton button;

    SMSButtonClickListener(SMSButton owner){
	this.button = owner;
    }

    @Override
    public void onClick(View arg0) {
	if (!button.delaying) {
	    if (button.smsClickListener != null) {
		if (button.smsClickListener.canTrigger()) {
		    button.smsClickListener.trigger();
		}
	    }
	}
    }

}

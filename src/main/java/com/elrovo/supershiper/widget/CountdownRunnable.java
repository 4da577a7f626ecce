/*
 * Runs one tick of the SMS button's countdown, lowering remainingSeconds. At zero it makes the
 * button clickable, restores its text and posts a refresh event. Otherwise it reposts itself after
 * 1000 ms and shows the seconds left.
 */
package com.elrovo.supershiper.widget;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.SMSFreshEvent;

class CountdownRunnable implements Runnable {

    final SMSButton button;

    CountdownRunnable(SMSButton owner){
	this.button = owner;
    }

    @Override
    public void run() {
	button.remainingSeconds--;

	if (button.remainingSeconds <= 0) {
	    button.delaying = false;
	    
	    button.setClickable(true);
	    button.setText(button.showText);

	    EventBusHelper.post(new SMSFreshEvent(button.eventType, true));
	} else {
	    button.getHandler().postDelayed(button.countdownTask, 1000);
	    button.setDelayTimeText(button.remainingSeconds);
	}
    }

}

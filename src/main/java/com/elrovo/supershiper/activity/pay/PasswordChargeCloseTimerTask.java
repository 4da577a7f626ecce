/*
 * Timer task that finishes the password charge screen, posts a CloseAuthEvent and then an
 * OutMoneyEvent on the event bus, and cancels itself so a repeating schedule stops after one run.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.CloseAuthEvent;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;

import java.util.TimerTask;

class PasswordChargeCloseTimerTask extends TimerTask {

	final PasswordChargeActivity activity;

	PasswordChargeCloseTimerTask(PasswordChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		EventBusHelper.post(new CloseAuthEvent());
		EventBusHelper.post(new OutMoneyEvent());
		this.cancel();
	}

}

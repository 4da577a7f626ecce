/*
 * Closes a payment error dialog after logging its message and resetting one click timestamp on the
 * activity.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class PayErrorDialogListener implements ClickHandler{
	final PayMoneyActivity activity;
	private final int errorResId;
	
	PayErrorDialogListener(PayMoneyActivity activity, int errorResId){
		this.activity = activity;
		this.errorResId = errorResId;
	}
	
	@Override
	public void handle(ConfirmDialogBuilder dialog) {
		LogUtils.debug("IBaseActivity", activity.getResources().getString(errorResId));
		// Give-up resets lastBackPressTime, while not-enough-money and pay failure reset
		// lastPayClickTime. An id outside these three is logged, but the dialog stays open.
		if(errorResId == R.string.giveuppay){
			activity.lastBackPressTime = 0;
			dialog.dismiss();
		}
		else if(errorResId == R.string.transfernotenoughmoney){
			activity.lastPayClickTime = 0;
			dialog.dismiss();
		}
		else if(errorResId == R.string.payfailure){
			activity.lastPayClickTime = 0;
			dialog.dismiss();
		}
	}
}

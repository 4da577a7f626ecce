/*
 * Makes the header close button ask for confirmation with the give-up-pay message instead of
 * leaving the payment screen at once.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderClickListener;

class GiveUpPayClickListener implements HeaderClickListener{
	final PayMoneyActivity activity;
	
	GiveUpPayClickListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.showConfirmDialog(R.string.giveuppay, R.string.repaymentcancel,
				R.string.repaymentconfirm, R.color.text_data_fontcolor,
				R.color.text_data_fontcolor);
	}
}

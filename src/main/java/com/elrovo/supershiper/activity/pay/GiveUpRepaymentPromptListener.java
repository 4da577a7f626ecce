/*
 * Header close handler that does not leave at once. Instead it asks the repayment activity for a
 * confirmation dialog with the give-up message, cancel and confirm labels, and one shared text
 * color.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderClickListener;

class GiveUpRepaymentPromptListener implements HeaderClickListener {

	final RepaymentActivity activity;
	
	GiveUpRepaymentPromptListener(RepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.showConfirmDialog(R.string.giveuprepayment, R.string.repaymentcancel, R.string.repaymentconfirm,
				R.color.text_data_fontcolor, R.color.text_data_fontcolor);
	}

}

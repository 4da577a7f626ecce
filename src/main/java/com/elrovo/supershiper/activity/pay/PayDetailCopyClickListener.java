/*
 * Click handler that calls the phone number given at construction through PhoneCaller, using the
 * pay detail activity's context. When the number is blank, the click does nothing.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.utils.TextUtils2;

class PayDetailCopyClickListener implements View.OnClickListener {

	final PayDetailActivity activity;
	
	private final String phoneNumber;

	PayDetailCopyClickListener(PayDetailActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils2.isBlank(phoneNumber)) {
			PhoneCaller.getInstance().callNumber(activity.context, phoneNumber);
		}
	}

}

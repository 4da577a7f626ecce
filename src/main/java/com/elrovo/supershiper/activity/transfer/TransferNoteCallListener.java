/*
 * Used by TransferNoteDetailActivity's call button, with the driver's mobile number taken from the
 * record.
 */
package com.elrovo.supershiper.activity.transfer;

import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * 转账记录拨打电话的监听器
 */
class TransferNoteCallListener implements View.OnClickListener {
	final TransferNoteDetailActivity activity;
	/**
	 * 司机自己的电话号码
	 */
	private final String phone;

	TransferNoteCallListener(TransferNoteDetailActivity tTransferNoteDetailActivity, String phone) {
		activity = tTransferNoteDetailActivity;
		this.phone = phone;
	}

	@Override
	public void onClick(View view) {
		// When the record had no phone the click does nothing, because showDriverInfo attaches
		// this listener whether or not a number exists.
		if (!TextUtils2.isBlank(phone)) {
			PhoneCaller.getInstance().callNumber(activity.context, phone);
		}
	}
}

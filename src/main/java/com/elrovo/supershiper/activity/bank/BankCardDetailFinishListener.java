/*
 * Header close callback for the bank card detail screen; it finishes the activity it was
 * constructed with.
 */
package com.elrovo.supershiper.activity.bank;

import com.elrovo.supershiper.widget.HeaderClickListener;

class BankCardDetailFinishListener implements HeaderClickListener
{

	private final BankCardDetailActivity activity;

	BankCardDetailFinishListener(BankCardDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClose()
	{
		activity.finish();
	}
}

/*
 * Header close callback that finishes the OrderAddressMainActivity it was built with when the
 * header's close control is used.
 */
package com.elrovo.supershiper.activity.address;

import com.elrovo.supershiper.widget.HeaderClickListener;

class OrderAddressFinishListener implements HeaderClickListener
{

	private final OrderAddressMainActivity activity;

	OrderAddressFinishListener(OrderAddressMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClose()
	{
		activity.finish();
	}
}

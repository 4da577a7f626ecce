/*
 * Click handler that reloads the address list by calling requestAddresses with both flags true.
 */
package com.elrovo.supershiper.activity.address;

import android.view.View;

class OrderAddressRefreshListener implements View.OnClickListener
{

	private final OrderAddressMainActivity activity;

	OrderAddressRefreshListener(OrderAddressMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.requestAddresses(true, true);
	}
}

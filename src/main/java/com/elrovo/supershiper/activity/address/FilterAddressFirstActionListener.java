/*
 * Dialog button callback for the address filter screen: a press dismisses the dialog passed to
 * onButtonClick and changes nothing else on the activity.
 */
package com.elrovo.supershiper.activity.address;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class FilterAddressFirstActionListener implements DialogButtonListener
{

	private final FilterAddressActivity activity;

	FilterAddressFirstActionListener(FilterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog)
	{
		dialog.dismiss();
	}
}

/*
 * Second dialog button callback for the address filter screen; like the first, a press only
 * dismisses the dialog it is given.
 */
package com.elrovo.supershiper.activity.address;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class FilterAddressSecondActionListener implements DialogButtonListener
{

	private final FilterAddressActivity activity;

	FilterAddressSecondActionListener(FilterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog)
	{
		dialog.dismiss();
	}
}

/*
 * Close-button callback for the bank card popup: it dismisses only the PopupWindow it was given
 * and leaves the bank card detail activity open.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;
import android.widget.PopupWindow;

class BankCardPopupCloseListener implements View.OnClickListener
{

	private final BankCardDetailActivity activity;
	private final PopupWindow window;

	BankCardPopupCloseListener(BankCardDetailActivity activity, PopupWindow window)
	{
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v)
	{
		window.dismiss();
	}
}

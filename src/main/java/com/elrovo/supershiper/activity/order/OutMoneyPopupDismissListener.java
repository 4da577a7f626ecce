/*
 * Click handler bound to a PopupWindow on the withdrawal screen; any click on the registered view
 * dismisses that popup and nothing else.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class OutMoneyPopupDismissListener implements OnClickListener {

	final OutMoneyActivity activity;

	private final PopupWindow popup;

	OutMoneyPopupDismissListener(OutMoneyActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}

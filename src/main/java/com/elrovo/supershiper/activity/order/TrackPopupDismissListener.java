/*
 * Click handler holding a PopupWindow on the tracking screen; a click on the registered view
 * dismisses that popup and does nothing more.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class TrackPopupDismissListener implements OnClickListener {

	final TrackActivity activity;

	private final PopupWindow popup;

	TrackPopupDismissListener(TrackActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}

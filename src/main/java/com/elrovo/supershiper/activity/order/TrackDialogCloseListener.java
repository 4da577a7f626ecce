/*
 * Message dialog button callback for the tracking screen that simply dismisses the dialog passed
 * in, without touching the activity.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class TrackDialogCloseListener implements DialogButtonListener {

	final TrackActivity activity;

	TrackDialogCloseListener(TrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}

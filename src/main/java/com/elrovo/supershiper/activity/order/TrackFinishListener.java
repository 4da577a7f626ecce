/*
 * Header close callback that finishes the tracking activity when the header's close action fires.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.HeaderClickListener;

class TrackFinishListener implements HeaderClickListener {

	final TrackActivity activity;

	TrackFinishListener(TrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}

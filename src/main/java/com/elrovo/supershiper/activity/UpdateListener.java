package com.elrovo.supershiper.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateListener implements UmengUpdateListener {
	final SuperMainActivity activity;

	UpdateListener(SuperMainActivity aSuperMainActivity) {
		activity = aSuperMainActivity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

		switch (updateStatus) {
		// updateResponse is set before checkUpdate so that call sees the new response. Every other
		// listed status clears hasUpdate, and unlisted statuses leave it unchanged.
		case UpdateStatus.Yes: // has update

			activity.updateResponse = updateInfo;
			activity.hasUpdate = true;
			activity.checkUpdate();
			break;
		case UpdateStatus.No: // has no update
			activity.hasUpdate = false;
			break;
		case UpdateStatus.NoneWifi: // none wifi
			activity.hasUpdate = false;
			break;
		case UpdateStatus.Timeout: // time out
			activity.hasUpdate = false;
			break;
		}
	}

}

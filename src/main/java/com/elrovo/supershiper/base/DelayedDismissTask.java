/*
 * Waits two seconds off the UI thread, then dismisses the given activity's dialog if it is still
 * showing.
 */
package com.elrovo.supershiper.base;

import android.os.AsyncTask;

class DelayedDismissTask extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;

	DelayedDismissTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
	}

}

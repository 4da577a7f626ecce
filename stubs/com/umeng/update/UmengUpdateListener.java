// A stand-in for Umeng update's UmengUpdateListener, written for this project from its callers.
package com.umeng.update;

public interface UmengUpdateListener {
	/** updateStatus is one of UpdateStatus; updateInfo is set with UpdateStatus.Yes only. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

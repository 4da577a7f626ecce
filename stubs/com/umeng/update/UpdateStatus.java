// A stand-in for Umeng update's UpdateStatus, written for this project from its callers.
package com.umeng.update;

/** The answers of an update check. */
public final class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int NoneWifi = 2;
	public static final int Timeout = 3;

	private UpdateStatus() {
	}
}

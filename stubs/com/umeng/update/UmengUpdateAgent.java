// A stand-in for Umeng's UmengUpdateAgent, written for this project. There is no update service
// here: a check compares the app's installed version with the latest one named by the system
// property "umeng.update.latest" and answers the listener, on the main thread, "update"
// (UpdateStatus.Yes, with that version) when it is newer, else "no update" (none set: no update).
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static void update(Context context) {
		answer(context);
	}

	public static void forceUpdate(Context context) {
		answer(context);
	}

	private static void answer(Context context) {
		final UmengUpdateListener target = listener;
		final UpdateResponse latest = latest(context);
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					target.onUpdateReturned(latest == null ? UpdateStatus.No : UpdateStatus.Yes, latest);
				}
			});
		}
	}

	/** The version named by "umeng.update.latest" when it is above the installed one, else null. */
	private static UpdateResponse latest(Context context) {
		String latest = System.getProperty("umeng.update.latest");
		try {
			String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (latest == null || !isAbove(latest.split("\\."), installed.split("\\."))) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		UpdateResponse response = new UpdateResponse();
		response.version = latest;
		return response;
	}

	/** Compares version parts as numbers: "3.10" is above "3.9", "3.1.0" is not above "3.1". */
	private static boolean isAbove(String[] a, String[] b) {
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/** Nothing is ever downloaded here. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
	}
}

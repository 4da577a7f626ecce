// A stand-in for AMap's location manager (location API v1), written for this project. There is no
// location service here: a request answers "no fix" (error ERROR_CODE_NO_SERVICE) on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		final AMapLocation answer = new AMapLocation(provider);
		answer.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_NO_SERVICE, "no location service"));
		main.post(new Runnable() {
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(answer);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void setGpsEnable(boolean enable) {
	}

	/** Ends this manager: its listeners get no more updates. */
	public void destory() {
		listeners.clear();
	}
}

// A stand-in for AMap's GeocodeSearch, written for this project. There is no search service here: a
// search answers, on the main thread, with result code 0 and nothing found (no places; an empty
// address), unless a test's own call gave the address (setRegeocodeAnswer).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class GeocodeSearch {
	/** AMap's own coordinate type. */
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private static String regeocodeAnswer;

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	/** For tests: the address later point searches find; null for none. */
	public static void setRegeocodeAnswer(String formatAddress) {
		regeocodeAnswer = formatAddress;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Finds the address at the query's point. */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		final RegeocodeResult result = new RegeocodeResult(query,
				new RegeocodeAddress(regeocodeAnswer == null ? "" : regeocodeAnswer));
		main.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 0);
				}
			}
		});
	}

	/** Finds the places of the query's address. */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final GeocodeResult result = new GeocodeResult(query, new ArrayList<GeocodeAddress>());
		main.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(result, 0);
				}
			}
		});
	}
}

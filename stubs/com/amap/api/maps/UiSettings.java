// A stand-in for AMap's UiSettings, written for this project from its callers.
package com.amap.api.maps;

/** Which of the map's own controls show (kept; the stand-in map draws none). */
public final class UiSettings {
	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}

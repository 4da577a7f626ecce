// A stand-in for AMap's BitmapDescriptor, written for this project: it names the picture of a marker.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	public View getView() {
		return view;
	}
}

// A stand-in for AMap search's GeocodeAddress, written for this project from its callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A place found for an address. */
public class GeocodeAddress {
	private final String formatAddress;
	private final LatLonPoint latLonPoint;

	public GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
		this.formatAddress = formatAddress;
		this.latLonPoint = latLonPoint;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}

// A stand-in for AMap search's GeocodeResult, written for this project from its callers.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
	private final GeocodeQuery query;
	private final List<GeocodeAddress> addresses;

	public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
		this.query = query;
		this.addresses = addresses;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return addresses;
	}
}

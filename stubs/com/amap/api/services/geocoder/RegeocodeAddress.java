// A stand-in for AMap search's RegeocodeAddress, written for this project from its callers.
package com.amap.api.services.geocoder;

/** The address found at a point; empty when none was found. */
public class RegeocodeAddress {
	private final String formatAddress;

	public RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}

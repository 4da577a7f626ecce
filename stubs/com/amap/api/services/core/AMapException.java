// A stand-in for AMap search's AMapException, written for this project from its callers.
package com.amap.api.services.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}

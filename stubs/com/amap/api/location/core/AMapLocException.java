// A stand-in for AMap location's AMapLocException, written for this project from its callers.
package com.amap.api.location.core;

/** Why a location failed; error code 0 means it did not. */
public class AMapLocException extends Exception {
	/** No connection to the location service: the answer a request gets here without a test's fix. */
	public static final int ERROR_CODE_NO_SERVICE = 27;

	private final int errorCode;

	public AMapLocException() {
		this(0, "success");
	}

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

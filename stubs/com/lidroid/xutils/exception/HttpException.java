/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.exception;

/** A failed HttpUtils request: no connection, an I/O error, or a status of 300 and up. */
public class HttpException extends Exception {

	public HttpException() {
	}

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

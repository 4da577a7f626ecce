/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** The request methods HttpUtils.send takes. */
	public enum HttpMethod {
		GET, POST
	}
}

// A stand-in for the WeChat SDK's BaseReq, written for this project from its callers.
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
	public String transaction;
}

// A stand-in for the WeChat SDK's BaseResp, written for this project from its callers.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer: errCode 0 done, -1 failed, -2 cancelled by the user. */
public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}

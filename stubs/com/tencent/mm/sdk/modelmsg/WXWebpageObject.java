// A stand-in for the WeChat SDK's WXWebpageObject, written for this project from its callers.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}

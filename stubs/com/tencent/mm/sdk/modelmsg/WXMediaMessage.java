// A stand-in for the WeChat SDK's WXMediaMessage, written for this project from its callers.
package com.tencent.mm.sdk.modelmsg;

/** A message to share: a title, a description, a thumbnail and one media object. */
public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}

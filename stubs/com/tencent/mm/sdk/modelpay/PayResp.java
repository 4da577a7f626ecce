// A stand-in for the WeChat SDK's PayResp, written for this project.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a PayReq. */
public class PayResp extends BaseResp {
	/** The type of a payment answer. */
	public static final int TYPE = 5;

	public String prepayId;

	@Override
	public int getType() {
		return TYPE;
	}
}

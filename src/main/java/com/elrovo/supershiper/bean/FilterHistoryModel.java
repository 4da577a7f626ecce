/*
 * Holds one filter history entry: address text plus area id.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * Lacking a serialVersionUID, the JVM computes one from the class shape, so field changes break
 * older serialized copies.
 */
public class FilterHistoryModel implements Serializable {

	public final static String TAG = "FilterHistoryModel";
	
	private String mAddress;
	private String mAreaId;
	public String getmAddress() {
		return mAddress;
	}
	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}
	public String getmAreaId() {
		return mAreaId;
	}
	public void setmAreaId(String mAreaId) {
		this.mAreaId = mAreaId;
	}

}

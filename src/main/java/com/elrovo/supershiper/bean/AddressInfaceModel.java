/*
 * Declares two address operations, listing and adding, each taking a BaseListener.
 */
package com.elrovo.supershiper.bean;

import com.elrovo.supershiper.listener.BaseListener;

public interface AddressInfaceModel {
	void getAddressList(BaseListener listener);
	void addressAdd(BaseListener listener);
}

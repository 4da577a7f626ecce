/*
 * Carries one AddressModel set only at construction; with no setter the reference stays fixed
 * afterwards, though null is accepted.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.AddressModel;

/**
 * 始发位置选中
 */

public class StartAddressChooseEvent {
    private AddressModel mAddressModel;

    public StartAddressChooseEvent(AddressModel addressModel){
        this.mAddressModel = addressModel;
    }

    public AddressModel getAddressModel() {
        return mAddressModel;
    }
}

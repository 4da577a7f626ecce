/*
 * Carries one AddressModel fixed at construction; with no setter the stored reference cannot be
 * swapped afterwards, though null is accepted.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.AddressModel;

/**
 * 结束位置选中
 */

public class EndAddressChooseEvent {
    private AddressModel mAddressModel;

    public EndAddressChooseEvent(AddressModel addressModel){
        this.mAddressModel = addressModel;
    }

    public AddressModel getAddressModel() {
        return mAddressModel;
    }
}

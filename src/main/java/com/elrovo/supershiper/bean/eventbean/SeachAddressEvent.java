/*
 * Wraps one AddressModel, stored through setmAddressModel by the constructor and afterwards read
 * with getmAddressModel or replaced; a null model is kept as is.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.AddressModel;

public class SeachAddressEvent {
    private AddressModel mAddressModel;

    public SeachAddressEvent(AddressModel mAddressModel) {
        this.setmAddressModel(mAddressModel);
    }

    public AddressModel getmAddressModel() {
        return mAddressModel;
    }

    public void setmAddressModel(AddressModel mAddressModel) {
        this.mAddressModel = mAddressModel;
    }
}

/*
 * Holds just an address ID, as a string, in a Serializable wrapper with plain accessors.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;

public class AddressAddModel implements Serializable {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}

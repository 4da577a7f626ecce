/*
 * Carries one address ID, set only in the constructor, with no setter to change it.
 */
package com.elrovo.supershiper.bean.eventbean;

/**
 * 删除常用地址
 */
public class DeleteAddressEvent {
    private String addressId;

    public DeleteAddressEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}

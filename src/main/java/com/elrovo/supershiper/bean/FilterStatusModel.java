/*
 * Wraps one status string in a Serializable object; its accessors are named getmStatus and
 * setmStatus after the field.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

public class FilterStatusModel implements Serializable {
    private String mStatus;

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}

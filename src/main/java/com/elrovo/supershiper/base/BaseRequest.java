/*
 * Holds one string, preset to a non-null default, read and replaced through accessors.
 */
package com.elrovo.supershiper.base;

public class BaseRequest {

    private String baseVal = "bac";

    public String getBaseVal() {
        return baseVal;
    }

    public void setBaseVal(String baseVal) {
        this.baseVal = baseVal;
    }
}

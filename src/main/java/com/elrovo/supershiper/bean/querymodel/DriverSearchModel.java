/*
 * Wraps a single driver bean under driverInfo; it is null until set, so callers must check it
 * before use.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.DriverBean;

import java.io.Serializable;

public class DriverSearchModel implements Serializable {

    private DriverBean driverInfo;

    public DriverBean getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverBean driverInfo) {
        this.driverInfo = driverInfo;
    }

}

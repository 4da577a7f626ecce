/*
 * Carries one AreaModel, which the constructor stores through setAreaModel; it can be read or
 * replaced afterwards, and a null area is stored as given.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

/**
 * 常用地址
 */

public class CommonAddressEvent {

    private AreaModel areaModel;

    public CommonAddressEvent(AreaModel areaModel) {
        setAreaModel(areaModel);
    }

    public AreaModel getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(AreaModel areaModel) {
        this.areaModel = areaModel;
    }
}

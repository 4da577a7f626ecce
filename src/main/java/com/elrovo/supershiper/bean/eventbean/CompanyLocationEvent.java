/*
 * Carries one AreaModel passed to the constructor and stored through setAreaModel, readable and
 * replaceable afterwards; nothing here checks it for null.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

/**
 * 公司定位
 */

public class CompanyLocationEvent {

    private AreaModel areaModel;

    public CompanyLocationEvent(AreaModel areaModel) {
        setAreaModel(areaModel);
    }

    public AreaModel getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(AreaModel areaModel) {
        this.areaModel = areaModel;
    }
}

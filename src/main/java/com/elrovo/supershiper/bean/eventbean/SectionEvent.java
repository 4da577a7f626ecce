/*
 * Carries one AreaModel, stored by the constructor through setAreaModel and open to reading or
 * replacement afterwards; a null area is stored unchanged.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

/**
 * 区级
 */

public class SectionEvent {

    private AreaModel areaModel;

    public SectionEvent(AreaModel areaModel) {
        setAreaModel(areaModel);
    }

    public AreaModel getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(AreaModel areaModel) {
        this.areaModel = areaModel;
    }
}

/*
 * Carries two TruckLengthModel values, one for length and one for type; the constructor stores
 * them through their setters, length first, then type.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.TruckLengthModel;

/**
 * 车长车型
 */

public class TruckTypeEvent {

    private TruckLengthModel truckLengthModel;
    private TruckLengthModel truckTypeModel;

    /**
     * Both parameters share one type, so swapping them still compiles; callers must pass length
     * first and type second.
     */
    public TruckTypeEvent(TruckLengthModel lengthModel, TruckLengthModel typeModel) {
        setTruckLengthModel(lengthModel);
        setTruckTypeModel(typeModel);

    }

    public TruckLengthModel getTruckLengthModel() {
        return truckLengthModel;
    }

    public void setTruckLengthModel(TruckLengthModel truckLengthModel) {
        this.truckLengthModel = truckLengthModel;
    }

    public TruckLengthModel getTruckTypeModel() {
        return truckTypeModel;
    }

    public void setTruckTypeModel(TruckLengthModel truckTypeModel) {
        this.truckTypeModel = truckTypeModel;
    }
}

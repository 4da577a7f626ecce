/*
 * Bundles three lookup lists in one serializable object: regions, truck lengths and truck types,
 * each with its own getter and setter. Each list is stored by reference and may be null on its
 * own, and nothing links entries across the lists.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckTypeBean;

import java.io.Serializable;
import java.util.List;

public class CommonListModel implements Serializable {

    private List<AreaModel> region;

    private List<TruckLengthBean> truckLength;

    private List<TruckTypeBean> truckType;

    public List<AreaModel> getRegion() {
        return region;
    }

    public void setRegion(List<AreaModel> region) {
        this.region = region;
    }

    public List<TruckLengthBean> getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(List<TruckLengthBean> truckLength) {
        this.truckLength = truckLength;
    }

    public List<TruckTypeBean> getTruckType() {
        return truckType;
    }

    public void setTruckType(List<TruckTypeBean> truckType) {
        this.truckType = truckType;
    }

}

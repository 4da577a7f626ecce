/*
 * Mutable, serializable bean gathering one order's identifiers, status and time strings, nested
 * order and driver beans, a current TrackModel and a list of TrackModel entries. Being
 * Serializable lets it be put into an Android Bundle or Intent, but Java serialization succeeds
 * only if the referenced OrderBean, DriverBean, the list and each TrackModel are serializable or
 * null.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;

import java.io.Serializable;
import java.util.List;

public class MapFollowModel implements Serializable {
    private String orderId;
    private String submitOrderTime;
    private String orderType;
    /**
     * Status is held twice, as an id and as text; nothing here keeps the two consistent.
     */
    private String orderStatusId;
    private String orderStatus;
    private OrderBean orderInfo;
    private DriverBean driverInfo;
    private TrackModel currentTrack;
    /**
     * Null until set; getTrackList returns the stored list itself, so a caller mutating it changes
     * this model.
     */
    private List<TrackModel> trackList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubmitOrderTime() {
        return submitOrderTime;
    }

    public void setSubmitOrderTime(String submitOrderTime) {
        this.submitOrderTime = submitOrderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatusId() {
        return orderStatusId;
    }

    public void setOrderStatusId(String orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public OrderBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public DriverBean getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    public TrackModel getCurrentTrack() {
        return currentTrack;
    }

    public void setCurrentTrack(TrackModel currentTrack) {
        this.currentTrack = currentTrack;
    }

    public List<TrackModel> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<TrackModel> trackList) {
        this.trackList = trackList;
    }
}

package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * Describes the goods and route of an order. Sender and receiver are AddressModel objects,
 * followed by product name, count, unit and price. The required truck length and truck type are
 * each kept as a display value plus an ID. The class is marked Serializable and has plain
 * accessors only, with no checks on count, unit or price.
 */
public class OrderInfoBean implements Serializable {
    /**
     * Both addresses are held by reference, and the getters return those same objects, so editing
     * a returned address changes this order's data.
     */
    private AddressModel sender;
    private AddressModel receiver;
    private String productName;
    private String count;
    private String unit;
    private String orderPrice;
    /**
     * Each truck requirement is stored twice, as a label and as an ID. The setters are
     * independent, so a caller that changes one must also change its pair or the two will
     * disagree.
     */
    private String requireTruckLength;
    private String requireTruckLengthId;
    private String requireTruckType;
    private String requireTruckTypeId;

    public AddressModel getSender() {
        return sender;
    }

    public void setSender(AddressModel sender) {
        this.sender = sender;
    }

    public AddressModel getReceiver() {
        return receiver;
    }

    public void setReceiver(AddressModel receiver) {
        this.receiver = receiver;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getRequireTruckLength() {
        return requireTruckLength;
    }

    public void setRequireTruckLength(String requireTruckLength) {
        this.requireTruckLength = requireTruckLength;
    }

    public String getRequireTruckLengthId() {
        return requireTruckLengthId;
    }

    public void setRequireTruckLengthId(String requireTruckLengthId) {
        this.requireTruckLengthId = requireTruckLengthId;
    }

    public String getRequireTruckType() {
        return requireTruckType;
    }

    public void setRequireTruckType(String requireTruckType) {
        this.requireTruckType = requireTruckType;
    }

    public String getRequireTruckTypeId() {
        return requireTruckTypeId;
    }

    public void setRequireTruckTypeId(String requireTruckTypeId) {
        this.requireTruckTypeId = requireTruckTypeId;
    }
}

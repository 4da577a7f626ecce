/*
 * Unlike LocationBean and AddressModel, latitude and longitude here are doubles. An unset instance
 * therefore reads 0.0 for both rather than null, while detail stays null until set.
 */
package com.elrovo.supershiper.bean;

/**
 * 当前定位, 以 JSON 存在本地
 */
public class CurrentLocation {
    private double latitude;
    private double longitude;
    private String detail;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

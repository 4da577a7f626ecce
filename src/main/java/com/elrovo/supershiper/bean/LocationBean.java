/*
 * Holds one location record with latitude, longitude, a time and an address, all as strings, with
 * plain accessors only.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {
    /**
     * Unlike the doubles in CurrentLocation, these coordinates are strings, so callers must parse
     * them and handle null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String time;
    private String address;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

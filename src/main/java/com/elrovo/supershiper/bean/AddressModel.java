/*
 * Holds one address: an optional ID, the area names and area IDs as two string lists, a free-text
 * detail line, and latitude and longitude as strings. It has only plain getters and setters with
 * no checks, and it is marked Serializable; OrderInfoBean nests two of these as sender and
 * receiver.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;
import java.util.List;

public class AddressModel implements Serializable {
    private String addressId;
    private List<String> areaList;// 省 市 区 名称
    /**
     * Read this together with areaList: going by both field comments, each holds province, city
     * and district, so the same index in the two lists refers to the same area level.
     */
    private List<String> areaIdList;// 省 市 区 ID
    private String detailAddress;
    private String latitude;
    private String longitude;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<String> areaList) {
        this.areaList = areaList;
    }

    public List<String> getAreaIdList() {
        return areaIdList;
    }

    public void setAreaIdList(List<String> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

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
}

/*
 * Describes one driver contact: id, name, head picture, mobile, truck details, and registration
 * and authentication flags kept as Strings. It also has public sort fields that other code can
 * read and write directly. The three-argument constructor fills name, mobile and sortKey and
 * derives simpleNumber from the mobile. setDriverMobile does not refresh simpleNumber, so the two
 * can drift apart. sortToken starts as a fresh ShareInfo in every instance.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.share.ShareInfo;

import java.io.Serializable;

public class FriendBean implements Serializable {
    private String driverId;
    /**
     * Registration and authentication states are text codes, so checks must compare strings with
     * equals, such as "1" or "20".
     */
    private String hasRegister;        // 是否是会员。是为“1"不是为”0“
    private String authenticateStatus;// 会员的认证状态，"20"为认证通过
    private String driverName;        // 司机
    private String driverHeadUrl;    // 头像
    private String driverMobile;    // 手机
    private String truckLength;
    private String truckType;
    //===============排序用==================
    public String sortKey;//用于排序的唯一标识
    public String simpleNumber;
    public String sortLetter;
    /**
     * Each bean gets its own ShareInfo when created, so getSortToken is non-null unless
     * setSortToken is passed null.
     */
    public ShareInfo sortToken = new ShareInfo();

    /**
     * Leaves every field except sortToken null; values are then filled through the setters.
     */
    public FriendBean() {
    }

    public FriendBean(String driverName, String driverMobile, String sortKey) {
        // Calls Object's constructor; field initializers, including the new sortToken, run before
        // the assignments below.
        super();
        this.driverName = driverName;
        this.driverMobile = driverMobile;
        this.sortKey = sortKey;
        // With a null mobile, simpleNumber stays null instead of throwing NullPointerException.
        if (driverMobile != null) {
            // Removes every dash and whitespace character, so "12-34 56" becomes "123456"; other
            // characters such as "+" or parentheses are kept.
            this.simpleNumber = driverMobile.replaceAll("\\-|\\s", "");
        }
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getHasRegister() {
        return hasRegister;
    }

    public void setHasRegister(String hasRegister) {
        this.hasRegister = hasRegister;
    }

    public String getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverHeadUrl() {
        return driverHeadUrl;
    }

    public void setDriverHeadUrl(String driverHeadUrl) {
        this.driverHeadUrl = driverHeadUrl;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    /**
     * Stores only the mobile; simpleNumber keeps the value derived in the constructor, or null.
     */
    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(String truckLength) {
        this.truckLength = truckLength;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getSimpleNumber() {
        return simpleNumber;
    }

    /**
     * Overwrites the derived number without checking that it matches driverMobile.
     */
    public void setSimpleNumber(String simpleNumber) {
        this.simpleNumber = simpleNumber;
    }

    public String getSortKey() {
        return sortKey;
    }

    /**
     * sortKey is public too, so this setter is not the only way it changes.
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public ShareInfo getSortToken() {
        return sortToken;
    }

    /**
     * Replaces the shared token object; passing null makes later getSortToken calls return null.
     */
    public void setSortToken(ShareInfo sortToken) {
        this.sortToken = sortToken;
    }
}

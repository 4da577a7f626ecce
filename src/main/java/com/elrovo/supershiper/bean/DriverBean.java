/*
 * Carries one driver's profile, truck details, ratings, status flags and location history as a
 * serializable bean with a getter and setter per field. Every scalar, including counts, rates and
 * flags, is held as a String, so callers parse or compare text themselves. Position data comes in
 * two separate forms, LocationBean values and TrackModel values, each as a single current entry
 * plus a list, and nothing here keeps the two in step.
 */
package com.elrovo.supershiper.bean;

import com.elrovo.supershiper.bean.querymodel.TrackModel;

import java.io.Serializable;
import java.util.List;

/**
 * 司机对象
 * 
 *
 */
public class DriverBean implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable after compatible edits; changing it makes
	 * older serialized drivers fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String driverId;
	private String driverMobile;
	private String driverName;
	private String driverHeadUrl;
	private String truckNumber;
	private String truckLength;
	private String evaluateStar; // 评价星级
	private String wayBillHistoryCount; // 历史运单数
	private String onTimeRate; // 准时率
	private String evaluateCount; // 评价数
	/**
	 * LocationBean must itself be Serializable, or serializing a driver with this field set throws
	 * NotSerializableException.
	 */
	private LocationBean currentLocation; // 当前司机位置
	private String transportStatus; // 当前运输状态
	/**
	 * Held as text with no parsing here; any yes/no meaning is decided by whoever reads it.
	 */
	private String isFamiliar;
	private String callTime;
	private String hasRegister;// 是否提交注册
	private String canSubmitOrder;// 是否可以下单
	private String transportStatusDate; // 运输状态时间
	private List<LocationBean> locationList; // 司机轨迹列表
	private String authenticateUrl; // 认证图片链接
	/**
	 * Order-level flag carried on the driver; it is independent of the isEvaluated field on
	 * MapFollowModel.
	 */
	private String isEvaluated;// 是否评价过该订单
	/**
	 * The same Serializable requirement as the location fields applies to TrackModel.
	 */
	private TrackModel currentTrack;// 当前轨迹
	private List<TrackModel> trackList;// 车辆位置列表
	private String authenticateStatus; // 认证状态
	
	/**
	 * Stored apart from truckLength, so setting one never updates the other; callers must set both
	 * to keep them consistent.
	 */
	private String truckLengthId; // 车长id
	/**
	 * truckTypeId and truckType are likewise separate strings with no link kept between them.
	 */
	private String truckTypeId; // 车类型id
	private String truckType; // 车类型

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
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

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

	public String getAuthenticateUrl() {
		return authenticateUrl;
	}

	public void setAuthenticateUrl(String authenticateUrl) {
		this.authenticateUrl = authenticateUrl;
	}

	public String getTruckNumber() {
		return truckNumber;
	}

	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}

	public String getTruckLength() {
		return truckLength;
	}

	public void setTruckLength(String truckLength) {
		this.truckLength = truckLength;
	}

	public String getEvaluateStar() {
		return evaluateStar;
	}

	public void setEvaluateStar(String evaluateStar) {
		this.evaluateStar = evaluateStar;
	}

	public String getWayBillHistoryCount() {
		return wayBillHistoryCount;
	}

	public void setWayBillHistoryCount(String wayBillHistoryCount) {
		this.wayBillHistoryCount = wayBillHistoryCount;
	}

	public String getOnTimeRate() {
		return onTimeRate;
	}

	public void setOnTimeRate(String onTimeRate) {
		this.onTimeRate = onTimeRate;
	}

	public String getEvaluateCount() {
		return evaluateCount;
	}

	public void setEvaluateCount(String evaluateCount) {
		this.evaluateCount = evaluateCount;
	}

	public LocationBean getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(LocationBean currentLocation) {
		this.currentLocation = currentLocation;
	}

	public String getTransportStatus() {
		return transportStatus;
	}

	public void setTransportStatus(String transportStatus) {
		this.transportStatus = transportStatus;
	}

	public String getTransportStatusDate() {
		return transportStatusDate;
	}

	public void setTransportStatusDate(String transportStatusDate) {
		this.transportStatusDate = transportStatusDate;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's edits change this driver's state.
	 */
	public List<LocationBean> getLocationList() {
		return locationList;
	}

	/**
	 * Keeps the caller's list reference; later changes to that list show through this bean.
	 */
	public void setLocationList(List<LocationBean> locationList) {
		this.locationList = locationList;
	}

	/**
	 * Returns the raw text; no yes/no parsing happens here.
	 */
	public String getHasRegister() {
		return hasRegister;
	}

	public void setHasRegister(String hasRegister) {
		this.hasRegister = hasRegister;
	}

	public String getCanSubmitOrder() {
		return canSubmitOrder;
	}

	public void setCanSubmitOrder(String canSubmitOrder) {
		this.canSubmitOrder = canSubmitOrder;
	}

	public String getCallTime() {
		return callTime;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}

	public String getIsFamiliar() {
		return isFamiliar;
	}

	public void setIsFamiliar(String isFamiliar) {
		this.isFamiliar = isFamiliar;
	}

	public String getIsEvaluated() {
		return isEvaluated;
	}

	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}

	public TrackModel getCurrentTrack() {
		return currentTrack;
	}

	public void setCurrentTrack(TrackModel currentTrack) {
		this.currentTrack = currentTrack;
	}

	/**
	 * Like getLocationList, hands back the live list rather than a copy.
	 */
	public List<TrackModel> getTrackList() {
		return trackList;
	}

	public void setTrackList(List<TrackModel> trackList) {
		this.trackList = trackList;
	}

	public String getTruckLengthId() {
		return truckLengthId;
	}

	public void setTruckLengthId(String truckLengthId) {
		this.truckLengthId = truckLengthId;
	}

	public String getTruckTypeId() {
		return truckTypeId;
	}

	public void setTruckTypeId(String truckTypeId) {
		this.truckTypeId = truckTypeId;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getAuthenticateStatus() {
		return authenticateStatus;
	}

	public void setAuthenticateStatus(String authenticateStatus) {
		this.authenticateStatus = authenticateStatus;
	}
	
}

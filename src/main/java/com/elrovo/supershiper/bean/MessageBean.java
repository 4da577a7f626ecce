/*
 * Stores one message both as a row of the super_message table, through xUtils annotations, and as
 * a list item. It carries the account it belongs to, its type, title and text, a date, and order,
 * payment, red-packet and counter details. Every field is a string, so flags such as isRead or
 * isPayed and counts such as trackCount are never parsed, defaulted or checked. The class holds no
 * logic; callers must treat any field as possibly null.
 */
package com.elrovo.supershiper.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * 推送和消息列表的消息, 以 messageId 为主键存在本地
 */
@Table(name = "super_message")
public class MessageBean implements Serializable {
    @Id(column = "id")
    private String messageId;
    /**
     * Because each row carries its accountId, messages for several accounts can share this one
     * table and still be told apart by this field.
     */
    private String accountId;
    /**
     * No set of allowed values is defined in this class, so any comparison against messageType
     * happens in callers.
     */
    private String messageType;
    private String messageTitle;
    private String message;
    private String date;
    /**
     * A read flag kept as a string rather than a boolean, so any text is accepted and it reads
     * null until set.
     */
    private String isRead;
    private String orderId;
    /**
     * The status is kept twice, as an ID and as a text. Neither setter updates the other, so the
     * two can disagree if only one is set.
     */
    private String orderStatusId;
    private String orderStatus;
    private String driverId;
    /**
     * isEvaluated, isPayed and isPass are independent string flags; nothing here ties them to
     * orderStatusId.
     */
    private String isEvaluated;
    private String isPayed;
    private String isPass;
    /**
     * The three redPacket fields are independent strings. The amount is not numeric, so sums or
     * comparisons need parsing first.
     */
    private String redPacketId;
    private String redPacketAmount;
    private String redPacketTitle;
    /**
     * These three counters arrive as strings: parse them before any arithmetic, and expect null
     * when a message does not carry them.
     */
    private String trackCount;
    private String waitTransactionCount;
    private String onRoadCount;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(String isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public String getIsPayed() {
        return isPayed;
    }

    public void setIsPayed(String isPayed) {
        this.isPayed = isPayed;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getRedPacketTitle() {
        return redPacketTitle;
    }

    public void setRedPacketTitle(String redPacketTitle) {
        this.redPacketTitle = redPacketTitle;
    }

    public String getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(String trackCount) {
        this.trackCount = trackCount;
    }

    public String getWaitTransactionCount() {
        return waitTransactionCount;
    }

    public void setWaitTransactionCount(String waitTransactionCount) {
        this.waitTransactionCount = waitTransactionCount;
    }

    public String getOnRoadCount() {
        return onRoadCount;
    }

    public void setOnRoadCount(String onRoadCount) {
        this.onRoadCount = onRoadCount;
    }
}

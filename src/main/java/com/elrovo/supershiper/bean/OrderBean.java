/*
 * Adds to the inherited order fields a driver-contact count, creation time, price, a list of state
 * IDs, a sort setting and paging values; all are strings except the state-ID list. The accessors
 * are plain, so nothing here parses, sorts or pages.
 */
package com.elrovo.supershiper.bean;

import java.util.List;

/**
 * 订单: MapFollowModel 的字段, 加上列表和请求用的字段
 */
public class OrderBean extends MapFollowModel {
    private String contactDriverCount;
    private String createTime;
    private String orderPrice;
    /**
     * The setter stores the list it is given, not a copy, so later changes the caller makes to
     * that list show up here.
     */
    private List<String> orderStateIdList;
    /**
     * Stored exactly as given; this class does not say which values mean which sort order.
     */
    private String submitOrderTimeSort;
    private String page;
    private String pageSize;

    public String getContactDriverCount() {
        return contactDriverCount;
    }

    public void setContactDriverCount(String contactDriverCount) {
        this.contactDriverCount = contactDriverCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public List<String> getOrderStateIdList() {
        return orderStateIdList;
    }

    public void setOrderStateIdList(List<String> orderStateIdList) {
        this.orderStateIdList = orderStateIdList;
    }

    public String getSubmitOrderTimeSort() {
        return submitOrderTimeSort;
    }

    public void setSubmitOrderTimeSort(String submitOrderTimeSort) {
        this.submitOrderTimeSort = submitOrderTimeSort;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}

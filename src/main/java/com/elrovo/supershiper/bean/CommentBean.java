/*
 * A flat holder of string fields with plain getters and setters and only the default constructor.
 * Nothing links star to evaluateStar or textEvaluate to evaluate, so each field is set and read on
 * its own. Stars, dates and paging values are neither parsed nor range-checked, so a caller must
 * convert them and handle null for any field never set.
 */
package com.elrovo.supershiper.bean;

/**
 * 司机评价: 提交评价的请求和评价列表的一项
 */
public class CommentBean {
    private String driverId;
    private String orderId;
    private String star;
    private String textEvaluate;
    /**
     * page and pageSize have no default, so they stay null unless a caller fills them before the
     * bean is sent.
     */
    private String page;
    private String pageSize;
    private String postPerson;
    private String evaluate;
    private String evaluateDate;
    private String evaluateStar;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getTextEvaluate() {
        return textEvaluate;
    }

    public void setTextEvaluate(String textEvaluate) {
        this.textEvaluate = textEvaluate;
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

    public String getPostPerson() {
        return postPerson;
    }

    public void setPostPerson(String postPerson) {
        this.postPerson = postPerson;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public String getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(String evaluateStar) {
        this.evaluateStar = evaluateStar;
    }
}

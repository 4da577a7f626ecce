/*
 * Adds string properties to the inherited card fields: branch, tail number, withdrawal amounts and
 * fee, an area ID, a verification code, and paging values. Every accessor is a plain get or set
 * with no parsing or checks. Amounts and page numbers therefore stay strings, and any of them is
 * null until set.
 */
package com.elrovo.supershiper.bean;

import com.elrovo.supershiper.bean.querymodel.BankCardModel;

/**
 * 银行卡: BankCardModel 的字段, 加上提现和请求用的字段
 */
public class BankCardBean extends BankCardModel {
    private String branch;
    private String tailNumber;
    /**
     * withDrawAmount and withdrawAmount are two separate fields whose names differ only in the
     * case of one letter. Each getter and setter pair touches only its own field, so setting one
     * leaves the other unchanged.
     */
    private String withDrawAmount;
    private String withdrawAmount;
    private String withDrawFee;
    private String bankAreaId;
    private String verifyCode;
    private String page;
    private String pageSize;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getTailNumber() {
        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {
        this.tailNumber = tailNumber;
    }

    public String getWithDrawAmount() {
        return withDrawAmount;
    }

    public void setWithDrawAmount(String withDrawAmount) {
        this.withDrawAmount = withDrawAmount;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getWithDrawFee() {
        return withDrawFee;
    }

    public void setWithDrawFee(String withDrawFee) {
        this.withDrawFee = withDrawFee;
    }

    public String getBankAreaId() {
        return bankAreaId;
    }

    public void setBankAreaId(String bankAreaId) {
        this.bankAreaId = bankAreaId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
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

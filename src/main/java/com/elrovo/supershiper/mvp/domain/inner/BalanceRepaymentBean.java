/*
 * Carries seven String values for one repayment: transaction id, the repaid amount, three balance
 * figures and two times. Every value is stored and returned unchanged, and nothing here parses or
 * validates them.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field makes older serialized copies unreadable.
 */
public class BalanceRepaymentBean implements Serializable{
    private String transactionId;
    private String repayAmount;
    /**
     * canUseAmount, hasUseAmount and waitRepayAmount are set independently; nothing here ties them
     * together, so any sum a caller expects to hold must be checked by that caller.
     */
    private String canUseAmount;
    private String hasUseAmount;
    private String waitRepayAmount;
    private String repayTime;
    private String payTime;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getCanUseAmount() {
        return canUseAmount;
    }

    public void setCanUseAmount(String canUseAmount) {
        this.canUseAmount = canUseAmount;
    }

    public String getHasUseAmount() {
        return hasUseAmount;
    }

    public void setHasUseAmount(String hasUseAmount) {
        this.hasUseAmount = hasUseAmount;
    }

    public String getWaitRepayAmount() {
        return waitRepayAmount;
    }

    public void setWaitRepayAmount(String waitRepayAmount) {
        this.waitRepayAmount = waitRepayAmount;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}

/*
 * Carries a transaction password string, stored through setTransactionPassword from the
 * constructor exactly as given, with no trimming, validation or null check.
 */
package com.elrovo.supershiper.bean.eventbean;

/**
 * 支付
 */

public class PasswordEvent {
    private String transactionPassword;

    public PasswordEvent(String transactionPassword) {
        setTransactionPassword(transactionPassword);
    }

    public String getTransactionPassword() {
        return transactionPassword;
    }

    public void setTransactionPassword(String transactionPassword) {
        this.transactionPassword = transactionPassword;
    }
}

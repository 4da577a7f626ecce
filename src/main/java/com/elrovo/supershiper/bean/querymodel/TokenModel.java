/*
 * Serializable holder pairing a token string with an account id. Both fields start null and are
 * returned exactly as they were last set.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;

public class TokenModel implements Serializable {
    private String token;
    private String accountId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}

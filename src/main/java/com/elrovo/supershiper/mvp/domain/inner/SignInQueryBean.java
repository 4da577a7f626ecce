/*
 * Sign-in response: the status fields inherited through QueryBean plus a SignInBean result, which
 * stays null until set.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.mvp.domain.QueryBean;

/**
 * 签到返回
 */
public class SignInQueryBean extends QueryBean {
    private SignInBean result;

    public SignInBean getResult() {
        return result;
    }

    public void setResult(SignInBean result) {
        this.result = result;
    }
}

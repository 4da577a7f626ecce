/*
 * Extends QueryBean with one TransformNotList result; setResult keeps the reference and getResult
 * returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.TransformNotList;

/**
 * 查询银行卡提现列表
 */
public class QueryTransformList extends QueryBean {
    private TransformNotList result;

    public TransformNotList getResult() {
        return result;
    }

    public void setResult(TransformNotList result) {
        this.result = result;
    }
}

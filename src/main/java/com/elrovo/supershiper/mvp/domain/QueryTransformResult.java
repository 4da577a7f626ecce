/*
 * Extends QueryBean with a single TransformResultBean result; setResult keeps the reference as
 * given and getResult returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.TransformResultBean;

/**
 * 提交货币提现申请
 */
public class QueryTransformResult extends QueryBean {
    private TransformResultBean result;

    public TransformResultBean getResult() {
        return result;
    }

    public void setResult(TransformResultBean result) {
        this.result = result;
    }

}

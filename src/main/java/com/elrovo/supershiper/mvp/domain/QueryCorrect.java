/*
 * Extends QueryBean with a single CorrectBean result that setResult stores and getResult hands
 * back as the same reference.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.CorrectBean;

public class QueryCorrect extends QueryBean{
    private CorrectBean result;

    public CorrectBean getResult() {
        return result;
    }

    public void setResult(CorrectBean result) {
        this.result = result;
    }
}

/*
 * Extends QueryBean with one ReceivedCommentBean result, a single bean rather than a collection,
 * stored and returned by reference.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.ReceivedCommentBean;

public class QueryReceivedCommentList extends QueryBean{
    private ReceivedCommentBean result;

    public ReceivedCommentBean getResult() {
        return result;
    }

    public void setResult(ReceivedCommentBean result) {
        this.result = result;
    }
}

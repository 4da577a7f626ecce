/*
 * Extends QueryBean with one FriendList result that setResult stores and getResult returns by
 * reference, null until set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.FriendList;

public class QueryFriendList extends QueryBean{
    private FriendList result;

    public FriendList getResult() {
        return result;
    }

    public void setResult(FriendList result) {
        this.result = result;
    }
}

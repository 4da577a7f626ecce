/*
 * Wrapper holding a list of FriendBean entries, null until setList assigns one.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

public class FriendList {
    private List<FriendBean> list;

    public List<FriendBean> getList() {
        return list;
    }

    public void setList(List<FriendBean> list) {
        this.list = list;
    }
}

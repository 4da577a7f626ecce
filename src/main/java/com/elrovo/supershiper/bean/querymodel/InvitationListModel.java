/*
 * Wraps a list of InvitationBean entries in a Serializable holder; the setter keeps the caller's
 * list itself rather than a copy.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.InvitationBean;
import java.io.Serializable;
import java.util.List;

public class InvitationListModel implements Serializable {
    private List<InvitationBean> list;

    public List<InvitationBean> getList() {
        return list;
    }

    public void setList(List<InvitationBean> list) {
        this.list = list;
    }
}

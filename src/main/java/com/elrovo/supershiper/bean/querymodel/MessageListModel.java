/*
 * Wraps a list of MessageBean entries, stored by reference, so the caller and this object share
 * one list.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.MessageBean;
import java.io.Serializable;
import java.util.List;

public class MessageListModel implements Serializable {
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }
}

/*
 * Wraps a list of OrderBean entries; it is null until set, so check it before iterating.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.OrderBean;
import java.io.Serializable;
import java.util.List;

public class OrderListModel implements Serializable {
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}

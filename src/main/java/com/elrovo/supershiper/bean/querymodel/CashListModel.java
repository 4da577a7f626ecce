/*
 * Wraps a list of cash models in one serializable object; the list reference is stored as given,
 * null included.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

public class CashListModel implements Serializable {

    private List<CashModel> list;

    public List<CashModel> getList() {
        return list;
    }

    public void setList(List<CashModel> list) {
        this.list = list;
    }
}

/*
 * Wraps a list of bank card models in one serializable object; the list is held by reference and
 * may be null.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

public class BankCardListModel implements Serializable {

    private List<BankCardModel> list;

    public List<BankCardModel> getList() {
        return list;
    }

    public void setList(List<BankCardModel> list) {
        this.list = list;
    }
}

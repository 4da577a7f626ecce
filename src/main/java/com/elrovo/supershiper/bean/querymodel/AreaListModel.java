/*
 * Wraps a list of AreaModel entries under the field name list, stored by reference.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

public class AreaListModel implements Serializable {
    private List<AreaModel> list;

    public List<AreaModel> getList() {
        return list;
    }

    public void setList(List<AreaModel> list) {
        this.list = list;
    }
}

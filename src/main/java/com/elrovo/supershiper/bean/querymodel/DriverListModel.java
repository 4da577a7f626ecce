/*
 * Wraps a list of driver beans in one serializable object; the setter stores the caller's list
 * reference, so later changes to it show through.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.DriverBean;

import java.io.Serializable;
import java.util.List;

public class DriverListModel implements Serializable {

    private List<DriverBean> list;

    public List<DriverBean> getList() {
        return list;
    }

    public void setList(List<DriverBean> list) {
        this.list = list;
    }

}

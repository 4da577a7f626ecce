/*
 * Wraps a list of GuideBean rows; the setter stores the caller's list itself, not a copy.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.GuideBean;
import java.io.Serializable;
import java.util.List;

public class GuideModel implements Serializable {
    private List<GuideBean> list;

    public List<GuideBean> getList() {
        return list;
    }

    public void setList(List<GuideBean> list) {
        this.list = list;
    }
}

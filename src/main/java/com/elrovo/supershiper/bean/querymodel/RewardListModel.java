/*
 * Wraps a list of reward models in one serializable object; the list is stored by reference and
 * may be null.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

public class RewardListModel implements Serializable {

    private List<RewardModel> list;

    public List<RewardModel> getList() {
        return list;
    }

    public void setList(List<RewardModel> list) {
        this.list = list;
    }
}

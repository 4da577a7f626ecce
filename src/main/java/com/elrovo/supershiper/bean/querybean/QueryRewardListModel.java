/*
 * Stores a RewardListModel in the result field, but reads and writes it through getList and
 * setList rather than getResult and setResult.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.RewardListModel;

public class QueryRewardListModel extends QueryBaseModel {

    private RewardListModel result;

    public RewardListModel getList() {
        return result;
    }

    public void setList(RewardListModel result) {
        this.result = result;
    }
}

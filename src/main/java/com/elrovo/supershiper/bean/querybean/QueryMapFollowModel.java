/*
 * Adds one MapFollowModel result to QueryBaseModel; it stays null until setResult is called.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.MapFollowModel;

public class QueryMapFollowModel extends QueryBaseModel {
    private MapFollowModel result;

    public MapFollowModel getResult() {
        return result;
    }

    public void setResult(MapFollowModel result) {
        this.result = result;
    }
}

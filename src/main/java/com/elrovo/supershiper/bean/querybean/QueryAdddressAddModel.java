/*
 * Holds one AddressAddModel as result next to whatever QueryBaseModel supplies; result stays null
 * until setResult is called.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.AddressAddModel;

public class QueryAdddressAddModel extends QueryBaseModel {
    private AddressAddModel result;

    public AddressAddModel getResult() {
        return result;
    }

    public void setResult(AddressAddModel result) {
        this.result = result;
    }
}

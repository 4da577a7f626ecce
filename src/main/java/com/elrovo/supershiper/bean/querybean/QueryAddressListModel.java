/*
 * Adds a single AddressListModel result to QueryBaseModel; getResult returns null until setResult
 * has stored a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.AddressListModel;

public class QueryAddressListModel extends QueryBaseModel {
    private AddressListModel result;

    public AddressListModel getResult() {
        return result;
    }

    public void setResult(AddressListModel result) {
        this.result = result;
    }
}

/*
 * Wraps a list of AddressModel entries; the list is stored by reference and is null when never
 * set.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.bean.AddressModel;
import java.io.Serializable;
import java.util.List;

public class AddressListModel implements Serializable {
    private List<AddressModel> list;

    public List<AddressModel> getList() {
        return list;
    }

    public void setList(List<AddressModel> list) {
        this.list = list;
    }
}

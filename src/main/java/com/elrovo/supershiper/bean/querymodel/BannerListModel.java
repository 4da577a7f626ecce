/*
 * Wraps a list of BannerModel entries in a Serializable holder; the list is null if never set.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

public class BannerListModel implements Serializable {
    private List<BannerModel> list;

    public List<BannerModel> getList() {
        return list;
    }

    public void setList(List<BannerModel> list) {
        this.list = list;
    }
}

/*
 * Wrapper whose single list field holds CouponListBean entries. The list stays null until setList
 * is called.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

public class CouponList {
    private List<CouponListBean> list;

    public List<CouponListBean> getList() {
        return list;
    }

    public void setList(List<CouponListBean> list) {
        this.list = list;
    }
}

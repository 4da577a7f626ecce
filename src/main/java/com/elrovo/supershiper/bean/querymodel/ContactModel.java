package com.elrovo.supershiper.bean.querymodel;

import com.elrovo.supershiper.mvp.domain.inner.FriendBean;

/**
 * 通讯录联系人: 姓名和号码存在 FriendBean 的 driverName / driverMobile 中, 排序字段也用 FriendBean 的
 */
public class ContactModel extends FriendBean {

    public ContactModel() {
    }

    public ContactModel(String name, String phoneNumber, String sortKey) {
        super(name, phoneNumber, sortKey);
    }

    public String getName() {
        return getDriverName();
    }

    public String getPhoneNumber() {
        return getDriverMobile();
    }
}

/*
 * Header close callback that finishes FilterAddressActivity when the header's close action fires.
 */
package com.elrovo.supershiper.activity.address;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * <p/>
 * 类别描述: 地址筛选 - 标题栏返回，关闭页面
 */
class FilterAddressCloseListener implements HeaderClickListener {
    final FilterAddressActivity activity;

    FilterAddressCloseListener(FilterAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }
}

/*
 * Header close callback that finishes CompanyLocationActivity when the header's close action
 * fires.
 */
package com.elrovo.supershiper.activity.address;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * <p/>
 * 类别描述: 企业定位 - 标题栏返回，关闭页面
 */
class CompanyLocationCloseListener implements HeaderClickListener {
    final CompanyLocationActivity activity;

    CompanyLocationCloseListener(CompanyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }
}

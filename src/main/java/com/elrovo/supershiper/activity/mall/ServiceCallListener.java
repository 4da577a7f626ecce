package com.elrovo.supershiper.activity.mall;

import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.AppUtils;

class ServiceCallListener implements View.OnClickListener {

    final ServicePhoneListener callback;

    ServiceCallListener(ServicePhoneListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String number = callback.activity.getString(R.string.servicerphone);
        AppUtils.callPhone(callback.activity, number);
        callback.activity.dismissServiceDialog();
    }
}

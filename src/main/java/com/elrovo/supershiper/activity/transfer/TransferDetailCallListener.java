/*
 * Click listener for the call button on the transfer detail screen. It holds the driver's phone
 * number given at construction.
 */
package com.elrovo.supershiper.activity.transfer;

import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.utils.TextUtils2;

class TransferDetailCallListener implements android.view.View.OnClickListener {
    final TransferDetailActivity activity;
    /**  
     * 司机自己的电话号码
     * */
    private final String phone;
     TransferDetailCallListener(TransferDetailActivity tTransferDetailActivity, String driverphone) {
       activity=tTransferDetailActivity;
       phone=driverphone;
    }

    @Override
    public void onClick(View view) {
        // A blank number makes the click do nothing instead of passing an empty value to
        // PhoneCaller.
        if (!TextUtils2.isBlank(phone)) {
            PhoneCaller.getInstance().callNumber(activity.context, phone);
        }
    }
}

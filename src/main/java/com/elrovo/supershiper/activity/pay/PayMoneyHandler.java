/*
 * Turns messages posted to PayMoneyActivity's handler into presenter calls and dialogs. Message 1
 * carries the raw Alipay result string, which is parsed into a status code. Status 9000 and 6001
 * go to the order-pay presenter's success and cancel paths, and 8000, 4000 and 6002 each show a
 * dialog. Message 2 asks the presenter to fetch Alipay data. Any other what value and any other
 * status code are ignored.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.crypto.AlipayResult;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PayMoneyHandler extends Handler {
    final PayMoneyActivity activity;

    PayMoneyHandler(PayMoneyActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // this object must be created on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The activity's last pay-click time is cleared as soon as any result arrives,
                // before the status is looked at.
                activity.lastPayClickTime = 0;
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // TextUtils.equals accepts null, so a missing status matches no branch and the
                // message ends without a dialog or presenter call.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.orderPayPresenter.aliPayResult();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        try {
                            // Any exception from building or showing the dialog is printed and
                            // swallowed, so the handler keeps processing later messages.
                            new MessageDialogBuilder(activity.context)
                                    .setTitle("提示")
                                    .setMessage("正在处理中")
                                    .setPositiveButton("确认", new DialogConfirmListener(this)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // 支付订单失败订单
                        activity.showConfirmDialog(R.string.payfailure, R.string.otherpaytype, R.string.repaymentcancel, R.color.text_data_fontcolor, R.color.font2);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // For status 6001 the presenter's cancel path runs instead of a dialog.
                        activity.orderPayPresenter.aliPayCancel();
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        try {
                            new MessageDialogBuilder(activity.context)
                                    .setTitle("提示")
                                    .setMessage("网络不稳定")
                                    .setPositiveButton("确认", new DialogRetryListener(this)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 2:
                // Message 2 carries no payload and only triggers the presenter's Alipay request.
                activity.orderPayPresenter.getAliPay();
                break;
        }
    }
}

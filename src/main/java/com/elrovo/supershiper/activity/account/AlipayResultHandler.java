/*
 * Main-thread handler for the Alipay steps of the recharge screen. Message what 2, sent by
 * AlipayAccountCheckTask, starts a recharge request through the presenter. Message what 1, sent by
 * AlipayPayTask, parses the raw pay result with AlipayResult and branches on its status code
 * string. Unknown status codes and other what values do nothing.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elrovo.supershiper.crypto.AlipayResult;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class AlipayResultHandler extends Handler {
    final AccountRechargeActivity activity;
    AlipayResultHandler(AccountRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 支付宝
                LogUtils.log("IBaseActivity", "支付宝 中途取消");
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultInfo = payResult.getResultInfo();
                String resultStatus = payResult.getResultStatus();

                // Only "9000" leads to the server query for the recharge result; the other codes
                // below only inform the user or report a cancel.
                if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                    activity.presenter.getAliPayRechargeResult(activity.transactionId);

                } else if (TextUtils.equals(resultStatus, "8000")) { // 支付结果确认中
                    // A pending result only shows a notice, and its button just closes the dialog
                    // without querying again.
                    try {
                        new MessageDialogBuilder(activity.activityContext)
                                .setTitle("提示")
                                .setMessage("正在处理中")
                                .setButton("确认", new RechargeTipDialogListener(this))
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(resultStatus, "4000")) { // 支付失败
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6001")) { // 用户取消支付
                    // A user cancel is reported to the server with the same transactionId used for
                    // the success query.
                    activity.presenter.getAlipayRechargeCancel(activity.transactionId);
                } else if (TextUtils.equals(resultStatus, "6002")) { // 网络异常
                    try {
                        new MessageDialogBuilder(activity.activityContext)
                                .setTitle("提示")
                                .setMessage("网络不稳定")
                                .setButton("确认", new RechargeNetworkDialogListener(this))
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 2: {
                // 调用支付宝
                activity.presenter.getAlipayRecharge(activity.rechargeMoney);
                break;
            }
            default:
                break;
        }
    }
}

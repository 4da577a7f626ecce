/*
 * Turns the messages posted by the Alipay runnables into transfer actions on TransferActivity.
 * Code 1 carries the raw pay result string; code 2 follows the account check and starts the Alipay
 * transfer. Results go either to friendsPresenter as server calls or to dialogs on the screen, and
 * unknown codes are ignored.
 */
package com.elrovo.supershiper.activity.transfer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.crypto.AlipayResult;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

/**
 * 转账支付的控制Handler
 */
class TransferPayHandler extends Handler {
    final TransferActivity activity;
    TransferPayHandler(TransferActivity tTransferActivity) {
       activity=tTransferActivity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        // The result string is wrapped in AlipayResult, and only its status is used. 9000 and 6001
        // go to the presenter with the current transactionId, 8000 and 6002 show a dismiss-only
        // notice, 4000 raises the transferfailure confirm dialog, and any other status does
        // nothing.
        case 1:
            AlipayResult payResult = new AlipayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 系统向服务器发送支付成功信息
            	activity.friendsPresenter.transferByAlipayResult(activity.transactionId);
            } else {
                // "8000"代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                    // An exception while building or showing the dialog is printed and otherwise
                    // ignored, leaving the screen with no notice.
                    try {
                        // 提示支付中，用户点击确认即可退出
                        new MessageDialogBuilder(activity.context).setTitle("提示").setMessage("正在处理中")
                                .setPositiveButton("确认", new PayPendingDialogListener(this)).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    // 订单支付失败
                	activity.showConfirmDialog(
                            R.string.transferfailure, R.string.othertransfertype,
                            R.string.repaymentcancel, R.color.text_data_fontcolor, R.color.font2);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 用户中途取消
                	activity.friendsPresenter.transferByAlipayCancel(activity.transactionId);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // 网络连接出错
                    try {
                        new MessageDialogBuilder(activity.context)
                                .setTitle("提示").setMessage("网络不稳定")
                                .setPositiveButton("确认", new NetworkErrorDialogListener(this))
                                .show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        case 2:
        	// The amount goes out as the double's string form, so 12.5 becomes "12.5" and zero
        	// becomes "0.0"; the note is the current text of talkInput.
        	activity.friendsPresenter.transferByAlipay(activity.driver.getDriverId(), activity.payAmount + "", activity.talkInput.getText().toString());
            break;
        default:
            break;
        }
    }
}

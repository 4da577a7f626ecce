/*
 * Handler for PayForProductActivity that turns background results into UI. Message 0 carries a
 * Bundle keyed by request URL. For the WeChat recharge key it either fills the activity's pay
 * request from the returned JSON and sends it, or handles the failure by logging out or showing
 * the server message. Message 1 is a raw Alipay result string reported by toast, message 2 is the
 * Boolean from the account check that decides whether payment starts, and -1 shows the network
 * tip. Every message first hides the loading indicator.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.crypto.AlipayResult;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import org.json.JSONObject;

class ProductPayHandler extends Handler {
    final PayForProductActivity activity;
    ProductPayHandler(PayForProductActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // Because this runs before the switch, every outcome clears the loading view, including
        // unknown what values and unhandled keys.
        activity.hideLoading();
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                // keyflag holds the request URL. Only the recharge endpoint is handled, so a
                // result for any other key is dropped.
                String key = bundle.getString("keyflag");
                if ("http://api.cargo.example:86/v011/wechat/payment/shipper/recharge".equals(key)) {
                    // The serialized ResultBean carries the status, the result JSON and the
                    // failure fields.
                    ResultBean resultBean = (ResultBean)bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        String result = resultBean.getResult();
                        try {
                            JSONObject json = new JSONObject(result);
                            // The app id goes into the static lastResult, shared by all activity
                            // instances, and is reused below for appId and registerApp.
                            PayForProductActivity.lastResult = json.getString("appid");
                            String noncestr = json.getString("noncestr");
                            // The JSON key is package, which is a Java keyword and cannot be a
                            // variable name.
                            String packaging = json.getString("package");
                            String partnerid = json.getString("partnerid");
                            String prepayid = json.getString("prepayid");
                            String sign = json.getString("sign");
                            String timestamp = json.getString("timestamp");

                            // Every field is copied onto the activity's single request object, so
                            // each recharge overwrites the previous values.
                            activity.payRequest.appId = PayForProductActivity.lastResult;
                            activity.payRequest.partnerId = partnerid;
                            activity.payRequest.prepayId = prepayid;
                            activity.payRequest.packageValue = packaging;
                            activity.payRequest.nonceStr = noncestr;
                            activity.payRequest.timeStamp = timestamp;
                            activity.payRequest.sign = sign;

                            // The app is registered under the app id the server returned just
                            // before the request is sent.
                            activity.wxApi.registerApp(PayForProductActivity.lastResult);
                            activity.wxApi.sendReq(activity.payRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String failCode = TextUtils2.nullToEmpty(resultBean.getFailCode());
                        // For fail code 1001 the stored token is cleared and the login screen is
                        // started before exitApp is called on the activity stack with the same
                        // context.
                        if ("1001".equals(failCode)) {
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            String failMessage = resultBean.getFailMessage();
                            // Any other fail code shows the server's failure message in a dialog.
                            activity.showMessageDialog(failMessage);
                        }
                    }
                }
                break;
            case 1:
                // Only statuses 9000 and 8000 get their own toasts here; every other status,
                // including null, gets the failure toast.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case 2:
                // The payload is the Boolean posted by AccountCheckTask2; unboxing requires a
                // non-null Boolean.
                boolean isExist = (Boolean)msg.obj;
                if (isExist) {
                    // Only an existing account continues into payWithAlipay; otherwise a dialog
                    // says Alipay is not installed.
                    activity.payWithAlipay();
                } else {
                    activity.showMessageDialog("您的手机中还未安装支付宝!");
                }
                break;
            case -1:
                // -1 reports a network problem with the networktip string resource.
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
        }
    }
}

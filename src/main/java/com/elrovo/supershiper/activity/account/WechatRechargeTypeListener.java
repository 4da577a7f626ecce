/*
 * Click handler in the recharge type popup that selects WeChat: it shows the WeChat check mark,
 * hides the Alipay one, records the choice, and updates the activity's icon and label before
 * closing the popup.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.PrefsUtils;

class WechatRechargeTypeListener implements View.OnClickListener {
    final AccountRechargeActivity activity;
    private final ImageView wechatCheck;
    private final ImageView alipayCheck;
    private final PopupWindow popupWindow;

    WechatRechargeTypeListener(AccountRechargeActivity activity, ImageView wechatCheck, ImageView alipayCheck, PopupWindow popupWindow) {
        this.activity = activity;
        this.wechatCheck = wechatCheck;
        this.alipayCheck = alipayCheck;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        wechatCheck.setVisibility(View.VISIBLE);
        alipayCheck.setVisibility(View.GONE);
        // Stores "1" under recharge_type, the value that AlipayRechargeTypeListener replaces with
        // "2", so the last pick wins.
        PrefsUtils
                .putString2("recharge_type", "1");
        activity.rechargeTypeIcon.setImageResource(R.drawable.me_account_icon_wechat);
        activity.rechargeTypeText.setText(R.string.wechat_recharge_type);
        popupWindow.dismiss();
    }


}

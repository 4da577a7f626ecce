/*
 * Click handler in the recharge type popup that selects Alipay: it shows the Alipay check mark and
 * hides the WeChat one, stores the choice in preferences, updates the activity's type icon and
 * label, and closes the popup.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.PrefsUtils;

class AlipayRechargeTypeListener implements View.OnClickListener {
    final AccountRechargeActivity activity;
    private final ImageView wechatCheck;
    private final ImageView alipayCheck;
    private final PopupWindow popupWindow;

    AlipayRechargeTypeListener(AccountRechargeActivity activity, ImageView wechatCheck, ImageView alipayCheck, PopupWindow popupWindow) {
        this.activity = activity;
        this.wechatCheck = wechatCheck;
        this.alipayCheck = alipayCheck;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {

        wechatCheck.setVisibility(View.GONE);
        alipayCheck.setVisibility(View.VISIBLE);
        // Stores "2" for Alipay under recharge_type; WechatRechargeTypeListener writes "1" to the
        // same key, so the last pick wins.
        PrefsUtils
                .putString2("recharge_type", "2");
        activity.rechargeTypeIcon.setImageResource(R.drawable.me_account_icon_pay);
        activity.rechargeTypeText.setText(R.string.alipay_recharge_type);
        popupWindow.dismiss();
    }


}

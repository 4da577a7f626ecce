/*
 * Click handler for a popup on the main screen: it opens the account info screen, stores true
 * under "userFirst" in preferences, then closes the popup.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.elrovo.supershiper.activity.account.AccountInfoActivity;
import com.elrovo.supershiper.utils.PrefsUtils;

class AccountClickListener implements View.OnClickListener {

    final SuperMainActivity activity;
    private final PopupWindow popupWindow;

    AccountClickListener(SuperMainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        // The activity's context is cast to Activity, so it must hold an Activity instance.
        AccountInfoActivity.start((Activity) this.activity.context, null, "SuperMainActivity");
        PrefsUtils.putBoolean2("userFirst", true);
        this.popupWindow.dismiss();
    }
}

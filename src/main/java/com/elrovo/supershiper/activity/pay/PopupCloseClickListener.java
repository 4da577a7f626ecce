/*
 * Click listener that dismisses the PopupWindow it was built with; dismissing also runs any
 * dismiss listener set on that window.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener implements View.OnClickListener {
    final PayMoneyActivity activity;
    private final PopupWindow window;
    PopupCloseClickListener(PayMoneyActivity a, PopupWindow w) {
        this.activity = a;
        this.window = w;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}

package com.elrovo.supershiper.activity.driver;

import android.view.View;

/**
 * Description:button点击监听
 *
 */
class DriverSearchSecondActionListener implements View.OnClickListener {
    final DriverSearchActivity activity;
    DriverSearchSecondActionListener(DriverSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls addDriver, the same action as DriverSearchActionListener.
        activity.addDriver();
    }//onClick()
}

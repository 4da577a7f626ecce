/*
 * Header close callback for the driver search screen that finishes DriverSearchActivity directly,
 * with no confirmation step.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:finish事件监听
 *
 */
class SearchActivityFinishListener implements HeaderClickListener {
    final DriverSearchActivity activity;
    SearchActivityFinishListener(DriverSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }//onBack()
}

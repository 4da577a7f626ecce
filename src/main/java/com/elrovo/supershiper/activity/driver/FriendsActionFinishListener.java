/*
 * Header close callback for the friends screen that finishes the activity straight away, with no
 * confirmation step.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:finish事件监听
 *
 */
class FriendsActionFinishListener implements HeaderClickListener {
    final FriendsActionActivity activity;
    FriendsActionFinishListener(FriendsActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }//onBack()
}//FriendsActionFinishListener

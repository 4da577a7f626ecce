/*
 * Header close callback for the suggestion screen that finishes the SuggestionActivity passed to
 * its constructor.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:结束页面回调
 */
class SuggestionFinishListener implements HeaderClickListener {

    final SuggestionActivity activity;

    SuggestionFinishListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}

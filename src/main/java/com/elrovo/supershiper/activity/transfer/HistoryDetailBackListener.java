/*
 * Header back handler that finishes HistoryDetailActivity when its close button is pressed.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.HeaderClickListener;

class HistoryDetailBackListener implements HeaderClickListener {
    final HistoryDetailActivity activity;
 HistoryDetailBackListener(HistoryDetailActivity tHistoryDetailActivity) {
       activity=tHistoryDetailActivity;
    }

    @Override
    public void onClose() {
    	activity.finish();

    }

}

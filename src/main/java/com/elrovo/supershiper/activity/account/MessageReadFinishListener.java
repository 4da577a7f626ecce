/*
 * Header close callback for the message screen. It calls initAll on the activity, posts a
 * ReadMessageEvent carrying the adapter's message ids to the event bus, and only then finishes the
 * activity.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * 结束页面
 */
class MessageReadFinishListener implements HeaderClickListener {

    final MessageActivity activity;

    MessageReadFinishListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.initAll();
        EventBusHelper.post(new ReadMessageEvent(activity.adapter.getMessageIds()));
        activity.finish();
    }
}

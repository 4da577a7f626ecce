package com.elrovo.supershiper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class UnreadCountHandler extends Handler {
    final SuperMainActivity activity;

    UnreadCountHandler(SuperMainActivity aSuperMainActivity) {
        this.activity = aSuperMainActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        Bundle b = msg.getData();
        switch (msg.what) {
            // Only what -3 is handled. A missing "messagecount" reads as 0, and zero or negative
            // hides the badge. This case falls through into default, which only breaks.
            case -3: {
                
                long count = b.getLong("messagecount");

                if (activity.messageNewButton != null) {
                	if (count <= 0) {
                		activity.messageNewButton.setVisibility(View.GONE);
                	} else {
                		activity.messageNewButton.setVisibility(View.VISIBLE);
                		activity.messageNewButton.setText("" + count);
                	}                	
                }
            }
            default: {
                break;
            }
        }
    }
}

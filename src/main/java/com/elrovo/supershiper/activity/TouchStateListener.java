package com.elrovo.supershiper.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {
    final SuperMainActivity activity;

    TouchStateListener(SuperMainActivity aSuperMainActivity) {
        activity = aSuperMainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // firstRun is false while a finger is down or moving, which pauses BannerAutoScroller.
            // Up or any other action resumes it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    activity.firstRun = false;
                    break;
                case MotionEvent.ACTION_UP:
                    activity.firstRun = true;
                    break;
                default:
                    activity.firstRun = true;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the touch for the view itself to handle.
        return false;
    }
}

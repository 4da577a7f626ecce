package com.elrovo.supershiper.activity;

class BannerAutoScroller implements Runnable {
    final SuperMainActivity activity;

    BannerAutoScroller(SuperMainActivity aSuperMainActivity) {
        activity = aSuperMainActivity;
    }

    @Override
    public void run() {
        if (activity.firstRun) {
            activity.nextBannerIndex();
            activity.bannerHandler.sendEmptyMessage(activity.bannerIndex.get());
        }
        // Reposts autoScrollTask after 5000 ms whether or not it advanced, so a paused banner
        // resumes on the next tick.
        activity.bannerHandler.postDelayed(activity.autoScrollTask, 5000);
    }
}

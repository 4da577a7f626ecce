package com.elrovo.supershiper.activity;

import com.elrovo.supershiper.utils.mqtt.SuperPahoService;

/**
 * Wraps SuperPahoService.start so it can be posted as a Runnable.
 */
class PahoServiceStarter implements Runnable {
    final SuperMainActivity activity;

    PahoServiceStarter(SuperMainActivity aSuperMainActivity) {
        activity = aSuperMainActivity;
    }

    @Override
    public void run() {
        SuperPahoService.start(activity);
    }
}

/*
 * Runnable that asks the main activity to refresh its version info and then its message badge.
 */
package com.elrovo.supershiper.activity;

class MainRefreshTask implements Runnable {

    final SuperMainActivity activity;

    MainRefreshTask(SuperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshVersion();
        this.activity.updateMessageBadge();
    }
}

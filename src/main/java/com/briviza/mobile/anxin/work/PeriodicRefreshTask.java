/*
 * Reloads the wait time, then reposts itself on the activity's handler, so it repeats every 60
 * seconds until it is removed.
 */
package com.briviza.mobile.anxin.work;

class PeriodicRefreshTask implements Runnable {
    final AnxinQuickFindJobActivity activity;

    PeriodicRefreshTask(AnxinQuickFindJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadWaitTime();
        activity.handler.postDelayed(this, 60000L);
    }
}

/*
 * Discards pending edits, reloads the user info and turns off the refresh layout's refreshing
 * indicator.
 */
package com.briviza.mobile.anxin.work;

class StopRefreshTask implements Runnable {
    final AnxinQuickFindJobActivity activity;

    StopRefreshTask(AnxinQuickFindJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingChanges.clear();
        activity.loadUserInfo();
        activity.refreshLayout.setRefreshing(false);
    }
}

package com.briviza.mobile.anxin.work;

class StopRefreshTask implements Runnable {
    final AnxinQuickFindJobActivity activity;

    StopRefreshTask(AnxinQuickFindJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUserInfo();
        activity.refreshLayout.setRefreshing(false);
    }
}

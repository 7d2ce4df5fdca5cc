/*
 * Forwards the list's load-more event to activity.loadGifts with true, the flag LoadGiftsTask
 * treats as append.
 */
package com.briviza.mobile.anxin.work;

class LoadMoreGiftsCallback implements LoadMoreCallback {
    final AnxinCustomerGiftActivity activity;

    LoadMoreGiftsCallback(AnxinCustomerGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadGifts(true);
    }
}

/*
 * Forwards the list's refresh event to activity.loadGifts with false, the flag LoadGiftsTask
 * treats as replace.
 */
package com.briviza.mobile.anxin.work;

class RefreshGiftsCallback implements RefreshCallback {
    final AnxinCustomerGiftActivity activity;

    RefreshGiftsCallback(AnxinCustomerGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadGifts(false);
    }
}

package com.briviza.mobile.anxin.work;

class LoadReplaceCallback implements LoadCallback {
    final AnxinCustomerGiftActivity activity;

    LoadReplaceCallback(AnxinCustomerGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadGifts(false);
    }
}

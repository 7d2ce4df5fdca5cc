package com.briviza.mobile.anxin.work;

class ReloadAppendCallback implements ReloadCallback {
    final AnxinCustomerGiftActivity activity;

    ReloadAppendCallback(AnxinCustomerGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadGifts(true);
    }
}

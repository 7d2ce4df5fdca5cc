/*
 * Handles messages on the looper of the thread that built it, and for message 5 tells the
 * activity's gift list that its refresh is complete.
 */
package com.briviza.mobile.anxin.work;

import android.os.Handler;
import android.os.Message;

class GiftActivityHandler extends Handler {
    final AnxinCustomerGiftActivity activity;
    GiftActivityHandler(AnxinCustomerGiftActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored. LoadGiftsTask sends 5 after a load that replaces the
        // list.
        switch (msg.what) {
            case 5:
                activity.giftList.onRefreshComplete();
                break;
        }
    }
}

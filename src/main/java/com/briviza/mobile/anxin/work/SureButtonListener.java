/*
 * Confirms a gift: starts SendGiftTask with the gift's kfgiftID as text, then closes the shared
 * popup.
 */
package com.briviza.mobile.anxin.work;

import android.view.View;

class SureButtonListener implements View.OnClickListener {
  final GiftClickListener listener;

  SureButtonListener(GiftClickListener parent) {
    listener = parent;
  }

  @Override public void onClick(View view) {
    listener.sendGift("" + listener.gift.get("kfgiftID"));
    listener.activity.popupWindow.dismiss();
  }
}

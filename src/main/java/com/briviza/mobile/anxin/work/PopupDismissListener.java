/*
 * Clears the activity's popup reference on every dismissal, so the next gift click builds a fresh
 * popup for that gift.
 */
package com.briviza.mobile.anxin.work;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

  final GiftClickListener listener;

  PopupDismissListener(GiftClickListener parent) {
    listener = parent;
  }

  @Override public void onDismiss() {
    listener.activity.popupWindow = null;
  }
}

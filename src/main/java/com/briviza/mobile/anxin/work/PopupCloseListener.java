/*
 * Dismisses the shared gift popup when the popup's root view is clicked; GiftClickListener
 * attaches it.
 */
package com.briviza.mobile.anxin.work;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
  final GiftClickListener listener;

  PopupCloseListener(GiftClickListener parent) {
    listener = parent;
  }

  @Override public void onClick(View view) {
    listener.activity.popupWindow.dismiss();
  }
}

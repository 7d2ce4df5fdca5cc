/*
 * Dismisses the activity's shared gift popup when its cancel button is clicked, which also fires
 * PopupDismissListener.
 */
package com.briviza.mobile.anxin.work;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
  final GiftClickListener listener;

  CancelButtonListener(GiftClickListener parent) {
    listener = parent;
  }

  @Override public void onClick(View view) {
    listener.activity.popupWindow.dismiss();
  }
}

/*
 * Opens a confirmation popup for one gift from the gift list and toggles it on repeated clicks.
 * The popup lives in the activity's popupWindow field, shared by all gifts; it is built only when
 * that field is null, and PopupDismissListener nulls it on every dismissal, so each opening shows
 * the gift that was clicked. Confirming goes through SureButtonListener to sendGift, which runs
 * SendGiftTask.
 */
package com.briviza.mobile.anxin.work;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Map;

class GiftClickListener implements View.OnClickListener {
  final AnxinCustomerServiceActivity activity;
  Map gift;

  public GiftClickListener(AnxinCustomerServiceActivity activity, Map map) {
    this.activity = activity;
    gift = map;
  }

  /**
   * Stores the task in the activity's shared loadTask field before running it; TagClickListener
   * reassigns the same field.
   */
  protected void sendGift(String giftId) {
    activity.loadTask = new SendGiftTask(this, giftId);
    activity.loadTask.execute("");
  }

  @Override public void onClick(View view) {

    if (activity.popupWindow == null) {
      View popupView =
          LayoutInflater.from(activity).inflate(LayoutResources.anxin_gift_pop, null);
      activity.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

      popupView.setOnClickListener(
          new PopupCloseListener(this));

      ImageView giftView = (ImageView) popupView.findViewById(IdResources.gift);

      Glide.with(activity)
          .load(gift.get("photo") + "")
          .into(giftView);

      TextView noticeView = (TextView) popupView.findViewById(IdResources.pop_notice);
      // The notice joins this gift's name, the kfman's nickName from activity.info and the gift's
      // scorePrice.
      noticeView.setText(
          "送" + gift.get("giftName") + "给" + activity.info.get("nickName") + "需要" + gift.get("scorePrice") + "积分");

      Button cancelButton = (Button) popupView.findViewById(IdResources.pop_btn_cannel);
      cancelButton.setOnClickListener(
          new CancelButtonListener(this));

      Button okButton = (Button) popupView.findViewById(IdResources.pop_btn_sure);
      okButton.setOnClickListener(
          new SureButtonListener(this));

      activity.popupWindow.setTouchable(true);

      activity.popupWindow.setOutsideTouchable(true);

      activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      activity.popupWindow.setOnDismissListener(
          new PopupDismissListener(this));
    }

    // A popup that is already showing is dismissed instead of shown again, so a second click
    // closes it.
    if (activity.popupWindow.isShowing()) {
      activity.popupWindow.dismiss();
    } else {
      activity.popupWindow.showAtLocation((View) activity.findViewById(IdResources.index), Gravity.CENTER, 0, 0);
      activity.popupWindow.setFocusable(true);
    }
  }
}

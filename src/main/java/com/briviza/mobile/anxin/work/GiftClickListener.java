package com.briviza.mobile.anxin.work;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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

  protected void sendGift(String giftId) {
    activity.loadTask = new SendGiftTask(this, giftId);
    activity.loadTask.execute("");
  }

  @Override public void onClick(View view) {

    if (activity.popupWindow == null) {
      View popup_content_tv =
          LayoutInflater.from(activity).inflate(LayoutResources.anxin_gift_pop, null);
      activity.popupWindow = new PopupWindow(popup_content_tv, -1, -1, true);

      popup_content_tv.setOnClickListener(
          new PopupCloseListener(this));

      ImageView giftView = (ImageView) popup_content_tv.findViewById(IdResources.gift);

      Glide.with(activity)
          .load(gift.get("photo") + "")
          .into(giftView);

      TextView noticeView = (TextView) popup_content_tv.findViewById(IdResources.pop_notice);
      noticeView.setText(
          "送" + gift.get("giftName") + "给" + activity.info.get("nickName") + "需要" + gift.get("scorePrice") + "积分");

      Button btn_cannel = (Button) popup_content_tv.findViewById(IdResources.pop_btn_cannel);
      btn_cannel.setOnClickListener(
          new CancelButtonListener(this));

      Button btn_ok = (Button) popup_content_tv.findViewById(IdResources.pop_btn_sure);
      btn_ok.setOnClickListener(
          new SureButtonListener(this));

      activity.popupWindow.setTouchable(true);

      activity.popupWindow.setOutsideTouchable(true);

      activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0));

      activity.popupWindow.setOnDismissListener(
          new PopupDismissListener(this));
    }

    if (activity.popupWindow.isShowing()) {
      activity.popupWindow.dismiss();
    } else {
      activity.popupWindow.showAtLocation((View) activity.findViewById(IdResources.index), 17, 0, 0);
      activity.popupWindow.setFocusable(true);
    }
  }
}

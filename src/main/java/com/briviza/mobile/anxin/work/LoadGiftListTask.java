/*
 * Fetches the gift list and fills the activity's giftListLayout with one clickable row per gift.
 * requestGiftList posts without parameters off the main thread, and showGiftList runs on the main
 * thread with the decoded map. This task neither shows nor dismisses the progress dialog.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

class LoadGiftListTask extends AsyncTask<String, Void, Map> {
  final AnxinCustomerServiceActivity activity;

  LoadGiftListTask(AnxinCustomerServiceActivity activity) {
    this.activity = activity;
  }

  protected Map requestGiftList(String... urls) {
    return JsonUtils.postForMap("http://api.service.example/index.php?r=kfman/LoadKfgiftList",
        null);
  }

  protected void showGiftList(Map map) {
    super.onPostExecute(map);

    if (map == null) {
      activity.showToastOrFallback("", "");
    } else {
      // Comparing errorCode as text lets both Integer 0 and "0" mean success.
      if ("0".equals(map.get("errorCode") + "")) {
        List<Map> list = (List<Map>) map.get("results");
        // Old rows are cleared before the size check, so an empty or missing list leaves the
        // layout empty and hidden.
        activity.giftListLayout.removeAllViews();
        if (list != null && list.size() != 0) {
          activity.giftListLayout.setVisibility(View.VISIBLE);
          for (int i = 0; i < list.size(); i++) {
            View v = activity.getLayoutInflater().inflate(LayoutResources.anxin_gift_list_item, null);
            ImageView giftIcon = (ImageView) v.findViewById(IdResources.gift);
            TextView nameTV = (TextView) v.findViewById(IdResources.name);
            Glide.with(activity)
                .load(list.get(i).get("photo") + "")
                .into(giftIcon);
            nameTV.setText(list.get(i).get("giftName") + "");
            // Each row gets its own GiftClickListener holding that gift's map, which the popup
            // text and SendGiftTask later read.
            v.setOnClickListener(new GiftClickListener(activity, list.get(i)));
            activity.giftListLayout.addView(v);
          }
        } else {
          activity.giftListLayout.setVisibility(View.GONE);
        }
      } else {
        activity.showToastOrFallback("" + map.get("errorStr"), "" + map.get("errorCode"));
      }
    }
  }

  @Override protected Map doInBackground(String... strings) {
    return requestGiftList(strings);
  }

  @Override protected void onPostExecute(Map result) {
    showGiftList(result);
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
  }
}

/*
 * Posts one gift from the current user to the current kfman and reports the outcome by toast.
 * onPreExecute shows the progress dialog, and requestGiftToKfman sends kfmanID from activity.info
 * with the gift id and user id off the main thread. handleGiftResult then dismisses the dialog
 * before showing success or the server's error.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SendGiftTask extends AsyncTask<String, Void, Map> {
  final GiftClickListener parent;
  final String giftId;

  SendGiftTask(GiftClickListener parent, String giftId) {
    this.parent = parent;
    this.giftId = giftId;
  }

  protected Map requestGiftToKfman(String... urls) {
    List<Map<String, String>> params = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    map.put("kfmanid", "" + parent.activity.info.get("kfmanID"));
    map.put("kfgiftid", giftId);
    map.put("userid", parent.activity.userId);
    params.add(map);

    return JsonUtils.postForMap(
        "http://api.service.example/index.php?r=kfman/GiftToKfman",
        params);
  }

  protected void handleGiftResult(Map map) {
    super.onPostExecute(map);
    parent.activity.progressDialog.dismiss();

    if (map == null) {
      // A null reply passes empty text and code to showToastOrFallback.
      parent.activity.showToastOrFallback("", "");
    } else {
      // Only an errorCode whose text is "0" counts as success.
      if ("0".equals(map.get("errorCode") + "")) {
        parent.activity.showToast("赠送成功，感谢您对我们工作的支持。");
      } else {
        parent.activity.showToastOrFallback("" + map.get("errorStr"), "" + map.get("errorCode"));
      }
    }
  }

  @Override protected Map doInBackground(String... strings) {
    return requestGiftToKfman(strings);
  }

  @Override protected void onPostExecute(Map result) {
    handleGiftResult(result);
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    parent.activity.progressDialog.show();
  }
}

/*
 * Loads the current user's kfman detail by user id and hands it to the activity. On success the
 * results are stored in activity.info before showDetail runs. ClickTagTask, LoadTagsTask,
 * SendGiftTask and GiftClickListener read kfmanID or nickName from that map, so they depend on it
 * having been filled.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadKfmanDetailTask extends AsyncTask<String, Void, Map> {
  final AnxinCustomerServiceActivity activity;

  LoadKfmanDetailTask(AnxinCustomerServiceActivity activity) {
    this.activity = activity;
  }

  protected Map requestDetail(String... urls) {
    List<Map<String, String>> params = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    map.put("userid", activity.userId);
    params.add(map);

    return JsonUtils.postForMap(
        "http://api.service.example/index.php?r=kfman/LoadMyKfmanDetail",
        params);
  }

  protected void handleDetailResult(Map map) {
    super.onPostExecute(map);
    activity.progressDialog.dismiss();

    if (map == null) {
      activity.showToastOrFallback("", "");
    } else {
      if ("0".equals(map.get("errorCode") + "")) {
        activity.info = (Map) map.get("results");
        activity.showDetail(activity.info);
      } else if ("51".equals(map.get("errorCode") + "")) {
        Map result = (Map) map.get("results");
        activity.showEmptyState(result);
      } else {
        activity.showToastOrFallback("" + map.get("errorStr"), "" + map.get("errorCode"));
      }
    }
  }

  @Override protected Map doInBackground(String... strings) {
    return requestDetail(strings);
  }

  @Override protected void onPostExecute(Map result) {
    handleDetailResult(result);
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    activity.progressDialog.show();
  }
}

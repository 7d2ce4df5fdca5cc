/*
 * Loads the tags attached to the current kfman, with the user's click state, and rebuilds the
 * activity's wordWrapView as one styled TextView per tag. requestTags posts kfmanID from
 * activity.info and the user id off the main thread, so activity.info must already be set.
 * showTags then runs on the main thread. No progress dialog is shown or dismissed.
 */
package com.briviza.mobile.anxin.work;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadTagsTask extends AsyncTask<String, Void, Map> {
  final AnxinCustomerServiceActivity activity;

  LoadTagsTask(AnxinCustomerServiceActivity activity) {
    this.activity = activity;
  }

  protected Map requestTags(String... urls) {
    List<Map<String, String>> params = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    map.put("kfmanid", "" + activity.info.get("kfmanID"));
    map.put("userid", activity.userId);
    params.add(map);

    return JsonUtils.postForMap(
        "http://api.service.example/index.php?r=kfman/LoadTagsForKfman",
        params);
  }

  protected void showTags(Map map) {

    super.onPostExecute(map);

    if (map == null) {
      activity.showToastOrFallback("", "");
    } else {
      if ("0".equals(map.get("errorCode") + "")) {
        List<Map> list = (List<Map>) map.get("results");
        // Clearing first lets a reload replace the old tags, and an empty or missing list leaves
        // the view empty and hidden.
        activity.wordWrapView.removeAllViews();
        if (list != null && list.size() != 0) {
          activity.wordWrapView.setVisibility(View.VISIBLE);
          for (int i = 0; i < list.size(); i++) {
            TextView tagBtn = new TextView(activity);
            // View ids run from 0 to n-1 in list order.
            tagBtn.setId(i);
            // TagClickListener reads this tag map on click, and ClickTagTask later replaces it
            // with the server's updated map.
            tagBtn.setTag(list.get(i));
            tagBtn.setText(list.get(i).get("tagName") + " +" + list.get(i).get("tagCount"));
            tagBtn.setTextColor(Color.WHITE);
            tagBtn.setTextSize(16);
            // Backgrounds cycle through five entries, so buttonBackgrounds needs at least five;
            // the tag at index 7 uses background 2.
            tagBtn.setBackgroundResource(activity.buttonBackgrounds[i % 5]);
            tagBtn.setOnClickListener(new TagClickListener(activity));
            if ((Boolean) list.get(i).get("isUserClicked")) {
              tagBtn.getBackground().setAlpha(155);
              tagBtn.getPaint().setFakeBoldText(true);
            } else {
              tagBtn.getBackground().setAlpha(255);
              tagBtn.getPaint().setFakeBoldText(false);
            }

            activity.wordWrapView.addView(tagBtn);
          }
        } else {
          activity.wordWrapView.setVisibility(View.GONE);
        }
      } else {
        activity.showToastOrFallback("" + map.get("errorStr"), "" + map.get("errorCode"));
      }
    }
  }

  @Override protected Map doInBackground(String... strings) {
    return requestTags(strings);
  }

  @Override protected void onPostExecute(Map result) {
    showTags(result);
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
  }
}

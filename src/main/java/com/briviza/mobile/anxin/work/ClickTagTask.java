/*
 * Posts a user's click on one kfman tag and restyles the clicked tag view from the reply.
 * onPreExecute shows the activity's progress dialog, requestClickTag posts the ids off the main
 * thread, and handleClickResult dismisses the dialog before acting on the result.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ClickTagTask extends AsyncTask<String, Void, Map> {
  final TextView tagView;
  final TagClickListener listener;

  ClickTagTask(TagClickListener listener, TextView textViewTag) {
    this.listener = listener;
    tagView = textViewTag;
  }

  protected Map requestClickTag(String... urls) {
    List<Map<String, String>> params = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    map.put("kfmanid", "" + listener.activity.info.get("kfmanID"));
    map.put("kftagid", "" + listener.tag.get("kftagID"));
    map.put("userid", listener.activity.userId);
    params.add(map);

    return JsonUtils.postForMap(
        "http://api.service.example/index.php?r=kfman/ClickTag",
        params);
  }

  protected void handleClickResult(Map map) {
    super.onPostExecute(map);
    listener.activity.progressDialog.dismiss();

    if (map == null) {
      listener.activity.showToastOrFallback("", "");
    } else {
      // errorCode is compared as text, so an Integer 0 and a String "0" both count as success,
      // while a missing code becomes "null" and takes the error branch.
      if ("0".equals(map.get("errorCode") + "")) {
        Map tag = (Map) map.get("results");
        // Storing the returned map as the view's tag means the next click on this view sends the
        // updated tag.
        tagView.setTag(tag);
        tagView.setText(tag.get("tagName") + " +" + tag.get("tagCount"));

        // Clicked tags get background alpha 155 of 255 and fake bold; others are reset to opaque
        // and normal weight.
        if ((Boolean) tag.get("isUserClicked")) {
          tagView.getBackground().setAlpha(155);
          tagView.getPaint().setFakeBoldText(true);
        } else {
          tagView.getBackground().setAlpha(255);
          tagView.getPaint().setFakeBoldText(false);
        }
      } else {
        listener.activity.showToastOrFallback("" + map.get("errorStr"), "" + map.get("errorCode"));
      }
    }
  }

  @Override protected Map doInBackground(String... strings) {
    return requestClickTag(strings);
  }

  @Override protected void onPostExecute(Map result) {
    handleClickResult(result);
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    listener.activity.progressDialog.show();
  }
}

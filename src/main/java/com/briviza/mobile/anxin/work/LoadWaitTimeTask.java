/*
 * Calls the same resume endpoint as LoadResumeTask in the background, with no progress dialog.
 * From the reply it updates only the activity's queue wait-time text. A null reply or a non-zero
 * errorCode is reported through showToastOrFallback.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
class LoadWaitTimeTask extends AsyncTask {
    final AnxinQuickFindJobActivity activity;

    LoadWaitTimeTask(AnxinQuickFindJobActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the same request as LoadResumeTask: a one-element list holding a map with the
     * activity's userId.
     */
    protected Map requestResume(String... params) {
        List requestList=new ArrayList();
        Map map=new HashMap();
        map.put("userid",activity.userId);
        requestList.add(map);
        return JsonUtils.postForMap("http://api.recruit.example/index.php?r=kfman/GetMyCallmeResume", requestList);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestResume((String[]) params);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onPostExecute(Object result) {
        applyWaitTime((Map) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @SuppressWarnings("unchecked")
	protected void applyWaitTime(Map map) {
        super.onPostExecute(map);
        if (map==null)
        {
            activity.showToastOrFallback("","");
            return;
        }
        // Only waitSecsGuessDescription is read; userInfo and the other fields are left untouched,
        // so edits shown on screen survive this refresh.
        if ("0".equals(""+map.get("errorCode"))){
            Map resultInfo=(Map) map.get("results");
            activity.queueInfoText.setText(""+resultInfo.get("waitSecsGuessDescription"));
        }
        else {
            activity.showToastOrFallback(""+map.get("errorStr"),""+map.get("errorCode"));
        }
    }
}

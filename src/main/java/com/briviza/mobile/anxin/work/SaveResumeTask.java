/*
 * Submits the user's edited resume fields to the save endpoint in the background, while the
 * activity's progress dialog is shown. On success it shows a confirmation toast, clears the
 * pending edits and reloads the user info. Otherwise it reports the error through
 * showToastOrFallback.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
class SaveResumeTask extends AsyncTask {
    final AnxinQuickFindJobActivity activity;

    SaveResumeTask(AnxinQuickFindJobActivity activity) {
        this.activity = activity;
    }

    protected Map submitResume(String... params) {
        List requestList=new ArrayList();
        Map map=new HashMap();
        map.put("userid",activity.userId);
        // Only changed fields are sent. pendingChanges maps field names to new values, for example
        // {sex=2}, and is merged into the map after userid.
        map.putAll(activity.pendingChanges);
        requestList.add(map);
        return JsonUtils.postForMap("http://api.recruit.example/index.php?r=kfman/SaveCallmeResume", requestList);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return submitResume((String[]) params);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onPostExecute(Object result) {
        handleSaveResult((Map) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }

    protected void handleSaveResult(Map map) {
        super.onPostExecute(map);
        activity.progressDialog.dismiss();
        if (map==null)
        {
            activity.showToastOrFallback("","");
            return;
        }
        if ("0".equals(""+map.get("errorCode"))){
            activity.showToast("\u63d0\u4ea4\u6210\u529f\uff01");
            // Clearing before the reload keeps pendingChanges in step with the freshly loaded
            // userInfo.
            activity.pendingChanges.clear();
            activity.loadUserInfo();
        }
        else {
            activity.showToastOrFallback(""+map.get("errorStr"),""+map.get("errorCode"));
        }
    }
}

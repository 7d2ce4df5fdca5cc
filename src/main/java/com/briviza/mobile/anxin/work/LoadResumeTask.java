/*
 * Fetches the user's saved resume from the remote API in the background and fills the
 * quick-find-job activity's fields with it. The request posts the activity's userId. The
 * activity's progress dialog is shown before the request and dismissed when the reply arrives. On
 * success, each field is filled and area, industry and function IDs are turned into names through
 * DatabaseHelper. Click listeners are then attached and the delayed wait-time refresh is
 * rescheduled. A null reply or a non-zero errorCode is reported through showToastOrFallback
 * instead.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
class LoadResumeTask extends AsyncTask {
    final AnxinQuickFindJobActivity activity;

    LoadResumeTask(AnxinQuickFindJobActivity activity) {
        this.activity = activity;
    }

    /**
     * The params are ignored; the body is a one-element list holding a map with only userid.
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
        applyResume((Map) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }

    /**
     * Runs on the UI thread via onPostExecute. It dismisses the dialog before any branch, so every
     * outcome hides it.
     */
    protected void applyResume(Map map) {
        super.onPostExecute(map);
        this.activity.progressDialog.dismiss();
        // A null reply is reported with an empty message and an empty code.
        if (map==null)
        {
            activity.showToastOrFallback("","");
            return;
        }
        // errorCode is compared as text, so both the number 0 and the string "0" count as success.
        if ("0".equals(""+map.get("errorCode"))){
            // userInfo is kept on the activity; SexItemClickListener later compares choices
            // against it to decide what counts as a pending change.
            activity.userInfo=(Map) map.get("results");
            activity.queueInfoText.setText(""+activity.userInfo.get("waitSecsGuessDescription"));
            // Null fields become empty text rather than the word null that concatenation would
            // produce.
            if (activity.userInfo.get("realName")==null){
                activity.nameText.setText("");
            }else{
                activity.nameText.setText(""+activity.userInfo.get("realName"));
            }
            activity.nameLayout.setOnClickListener(activity);
            // Code 1 and code 2 each select a fixed label. Any other value, including a missing
            // key, shows the prompt label that unset IDs also use.
            if ("1".equals(""+activity.userInfo.get("sex"))){
                activity.sexText.setText("\u7537");
            }else if ("2".equals(""+activity.userInfo.get("sex"))){
                activity.sexText.setText("\u5973");
            }else{
                activity.sexText.setText("\u8bf7\u9009\u62e9");
            }
            activity.sexLayout.setOnClickListener(activity);
            if (activity.userInfo.get("telephone")==null){
                activity.telText.setText("");
            }else{
                activity.telText.setText(""+activity.userInfo.get("telephone"));
            }
            activity.telLayout.setOnClickListener(activity);
            if (activity.userInfo.get("email")==null){
                activity.emailText.setText("");
            }else{
                activity.emailText.setText(""+activity.userInfo.get("email"));
            }
            activity.emailLayout.setOnClickListener(activity);
            if (activity.userInfo.get("QQ")==null){
                activity.qqText.setText("");
            }else{
                activity.qqText.setText(""+activity.userInfo.get("QQ"));
            }
            activity.qqLayout.setOnClickListener(activity);
            // An ID of 0 means unset and shows the prompt with no query. Otherwise the name is
            // looked up by ID, and a missing row, for which queryMap returns null, also shows the
            // prompt. For example, expectAreaID 12 shows the areaName of the tbl_area row whose
            // areaID is 12.
            if ("0".equals(""+activity.userInfo.get("expectAreaID"))){
                activity.expectAreaText.setText("\u8bf7\u9009\u62e9");
            }else{
                Map expectAreaMap=DatabaseHelper.queryMap("select * from tbl_area where areaID = ?",""+activity.userInfo.get("expectAreaID"));
                if (expectAreaMap==null){
                    activity.expectAreaText.setText("\u8bf7\u9009\u62e9");
                }else{
                    activity.expectAreaText.setText(""+expectAreaMap.get("areaName"));
                }
            }
            if ("0".equals(""+activity.userInfo.get("expectIndustryID"))){
                activity.expectIndustryText.setText("\u8bf7\u9009\u62e9");
            }else{
                Map expectIndustryMap=DatabaseHelper.queryMap("select * from tbl_industry where industryID = ?",""+activity.userInfo.get("expectIndustryID"));
                if (expectIndustryMap==null){
                    activity.expectIndustryText.setText("\u8bf7\u9009\u62e9");
                }else{
                    activity.expectIndustryText.setText(""+expectIndustryMap.get("industryName"));
                }
            }
            if ("0".equals(""+activity.userInfo.get("expectFunctionID"))){
                activity.expectFunctionText.setText("\u8bf7\u9009\u62e9");
            }else{
                Map expectFunctionMap=DatabaseHelper.queryMap("select * from tbl_function where functionID = ?",""+activity.userInfo.get("expectFunctionID"));
                if (expectFunctionMap==null){
                    activity.expectFunctionText.setText("\u8bf7\u9009\u62e9");
                }else{
                    activity.expectFunctionText.setText(""+expectFunctionMap.get("functionName"));
                }
            }
            // Salary and current area are rendered by activity helpers that take the ID as text.
            activity.showExpectSalary(""+activity.userInfo.get("expectSalaryID"));
            activity.showCurrentArea(""+activity.userInfo.get("currentAreaID"));
            activity.expectAreaLayout.setOnClickListener(activity);
            activity.expectFunctionLayout.setOnClickListener(activity);
            activity.expectIndustryLayout.setOnClickListener(activity);
            activity.expectSalaryLayout.setOnClickListener(activity);
            activity.currentAreaLayout.setOnClickListener(activity);

            // Removing first leaves exactly one pending post of delayedRunnable on the handler, so
            // repeated loads do not stack timers; it runs 60000 ms, which is 60 seconds, later.
            activity.handler.removeCallbacks(activity.delayedRunnable);
            activity.handler.postDelayed(activity.delayedRunnable, 60000L);
        }
        else {
            // The server's errorStr and errorCode are passed as text, and absent keys become the
            // text null.
            activity.showToastOrFallback(""+map.get("errorStr"),""+map.get("errorCode"));
        }
    }
}

/*
 * Loads one page of gifts for the activity's kefuManId off the main thread and applies it to the
 * activity's list and adapter. With append false, it shows the progress dialog before the request,
 * then dismisses it and posts message 5 to the handler. With append true, it adds the page's rows
 * after the current ones. Result handling runs in onPostExecute on the main thread and changes the
 * activity's fields directly.
 */
package com.briviza.mobile.anxin.work;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadGiftsTask extends AsyncTask {
    final AnxinCustomerGiftActivity activity;
    final boolean append;
    final int page;

    LoadGiftsTask(AnxinCustomerGiftActivity activity, boolean append, int page) {
        super();
        this.activity = activity;
        this.append = append;
        this.page = page;
    }

    protected Map fetchPage(String... strings) {
        List reqArray = new ArrayList();
        Map map = new HashMap();

        map.put("kfmanid", activity.kefuManId);
        map.put("page", page);
        // Page size 20 must match the < 20 check in handleResult that marks the last page.
        map.put("size", 20);
        reqArray.add(map);
        return JsonUtils.postForMap("http://api.service.example/index.php?r=kfman/LoadGiftsOfKfman", reqArray);

    }

    protected void handleResult(Map jsonBean) {
        super.onPostExecute(jsonBean);
        if (!append) {
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(5);
        }

        activity.giftList.resetLoadState();

        if (jsonBean == null) {
            // A null result covers any network, status or parse failure. The activity is given an
            // empty message and an empty code.
            activity.showToastOrFallback("", "");
        } else if ("0".equals(jsonBean.get("errorCode") + "")) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) jsonBean.get("results");
            // a page with fewer than 20 entries is the last one
            if (list == null || list.size() == 0 || list.size() < 20) {
                activity.giftList.onLoadFinished();
            }
            if (append) {
                activity.adapter.appendRecords(list);
                // currentPage changes only on success. A replace sets it to 1 whatever page was
                // requested.
                activity.currentPage = page;
            } else {
                activity.adapter.setRecords(list);
                activity.currentPage = 1;
            }

        } else {
            activity.showToastOrFallback(jsonBean.get("errorStr") + "", jsonBean.get("errorCode") + "");
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchPage((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Map) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!append) {
            activity.progressDialog.show();
        }
    }
}

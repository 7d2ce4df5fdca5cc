/*
 * Takes each start's error text, posts it with the current user id to the report URL from Config,
 * and stops that start once the request answers, whether it succeeded or failed. The start id
 * travels as the JsonTask name, so the callbacks know which start to stop.
 */
package com.briviza.mobile.weiquan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.core.RequestInterface;
import com.android.volley.core.RequestManager;
import com.android.volley.request.StringRequest;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.constants.Config;
import com.briviza.mobile.weiquan.constants.IntentConstants;

/**
 * Posts an error report (the extra errorLog, a stack trace) to the server's errorLog call, then
 * stops. The start is redelivered if the process died before the report went out.
 */
public class ReportService extends Service implements VolleyCallback {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with no intent, or one with no text, has nothing to send, so it stops at once
        // without asking to be restarted.
        String errorLog = intent == null ? null : intent.getStringExtra(IntentConstants.INTENT_ERROR_REPORT);
        if (TextUtils.isEmpty(errorLog)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        RequestManager.queue().useBackgroundQueue().addRequest(
                new ReportRequest(AppContext.getInstance().getCurrentUserId(), errorLog), new JsonTask(startId + "", "", this));
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // stopSelf with an id stops the service only if no later start has come in, so reports
        // still in flight keep it running.
        stopSelf(Integer.parseInt(taskName));
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        stopSelf(Integer.parseInt(taskName));
    }

    private static class ReportRequest extends RequestInterface<String, Result> {
        private final String userId;
        private final String errorLog;

        ReportRequest(String userId, String errorLog) {
            this.userId = userId;
            this.errorLog = errorLog;
        }

        @Override
        public Request<String> create() {
            Request<String> request = new StringRequest(Request.Method.POST, Config.getErrorReportUrl(userId), useInterfaceListener());
            // The text goes as a POST parameter named with the same key as the intent extra.
            request.addParams(IntentConstants.INTENT_ERROR_REPORT, errorLog);
            return request;
        }
    }
}

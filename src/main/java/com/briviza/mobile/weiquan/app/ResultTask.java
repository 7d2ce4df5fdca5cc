package com.briviza.mobile.weiquan.app;

import com.android.volley.core.RequestCallback;
import com.android.volley.error.VolleyError;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;

/**
 * Parses a response into a Result off the main thread (doInBackground) and hands it, or the
 * error, to the VolleyCallback under the task's name.
 */
public abstract class ResultTask extends RequestCallback<String, Result> {

    private final String taskName;
    private final VolleyCallback callback;

    public ResultTask(String taskName, VolleyCallback callback) {
        this.taskName = taskName;
        this.callback = callback;
    }

    /**
     * Subclasses decide how the response text becomes a Result.
     */
    @Override
    public abstract Result doInBackground(String content);

    @Override
    public void onPostExecute(Result result) {
        // Both outcomes carry the task name, so one callback can serve several requests.
        callback.onSuccess(taskName, result);
    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure(taskName, error);
    }

}

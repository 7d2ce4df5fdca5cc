package com.briviza.mobile.weiquan.app;

import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.utils.JsonUtils;

/**
 * A ResultTask that parses the answer with JsonUtils as the given result type ("" for an answer of
 * code and msg only).
 */
public class JsonTask extends ResultTask {
    private final String type;

    public JsonTask(String taskName, String type, VolleyCallback callback) {
        super(taskName, callback);
        this.type = type;
    }

    @Override
    public Result doInBackground(String content) {
        // This runs off the main thread. The type picks which shape JsonUtils parses.
        return JsonUtils.parse(content, type);
    }
}

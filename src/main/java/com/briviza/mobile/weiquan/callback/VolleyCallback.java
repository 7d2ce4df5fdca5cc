package com.briviza.mobile.weiquan.callback;

import com.briviza.mobile.weiquan.bean.Result;

/**
 * Told on the main thread how a request named taskName ended.
 */
public interface VolleyCallback {

    /**
     * onSuccess only means an answer came back. Check result.isSuccess for the server's verdict.
     */
    void onSuccess(String taskName, Result result);

    void onFailure(String taskName, Exception exception);

}

package com.briviza.mobile.weiquan.callback;

import android.app.Activity;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.utils.Toaster;

/**
 * The answer to what a screen sends (a comment, a say, feedback): a success toasts done and closes
 * the screen with RESULT_OK; otherwise the server's message, or the network error, is toasted.
 */
public class SendCallback implements VolleyCallback {
    private final Activity activity;
    private final String done;

    public SendCallback(Activity activity, String done) {
        this.activity = activity;
        this.done = done;
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        if (result.isSuccess()) {
            Toaster.show(activity, done);
            // setResult must come before finish, or the opening screen would not receive
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // A refused send leaves the screen open, with the user's input still in it.
            Toaster.show(activity, result.getMessage());
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        Toaster.show(activity, R.string.account_network_error);
    }
}

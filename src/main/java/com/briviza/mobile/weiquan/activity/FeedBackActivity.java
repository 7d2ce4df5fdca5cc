/*
 * A feedback form. The submit button sends the trimmed text with the current user's id, and
 * SendCallback handles the reply with the thank-you string to show. Requests carry TAG and are
 * cancelled in onDestroy.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.callback.SendCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * Sends the user's feedback (as a guest when logged out) and closes once the server has it.
 */
public class FeedBackActivity extends SwipeBackActivity implements View.OnClickListener {
    private EditText mTextView;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_feedback_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.account_feedback);
        mTextView = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = mTextView.getText().toString().trim();
        // Whitespace-only text trims to empty and is refused before any request is made.
        if (TextUtils.isEmpty(text)) {
            Toaster.show(this, R.string.account_input_empty);
            return;
        }
        String userId = AppContext.getInstance().getCurrentUserId();
        mRequest.addRequest(new WeiQuanRequest.SendFeedBackRequest(userId, text, TAG),
                new JsonTask("", "", new SendCallback(this, getString(R.string.account_feedback_thanks))));
    }

    @Override
    protected void onDestroy() {
        // Cancels any feedback request still pending, so its reply is not delivered after the
        // screen is gone.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }
}

/*
 * A form for writing a comment. The circle id, the say id and the say author's id arrive as intent
 * extras and are passed unchanged into the request. The toolbar's extra button sends the trimmed
 * text, and the reply is handed to SendCallback together with the success message. Requests carry
 * TAG, so onDestroy can cancel any that are still pending.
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
 * Writes a comment on a say (AddCommentRequest, telling the say's author userId); a sent comment
 * ends the screen with RESULT_OK for the caller's request 1500.
 */
public class CommentActivity extends SwipeBackActivity implements View.OnClickListener {
    private String quanId;
    private String sayId;
    private String userId;

    private EditText mEditText;
    private UIToolBar mToolBar;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_comment_layout);

        // getStringExtra yields null for a missing extra, and that null goes into the request as
        // it is.
        quanId = getIntent().getStringExtra("quanId");
        sayId = getIntent().getStringExtra("sayId");
        userId = getIntent().getStringExtra("userId");
        mRequest = RequestManager.queue().useBackgroundQueue();

        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        mToolBar.setTitle("评论");
        mToolBar.setButtonText(R.string.weiquan_send);
        mToolBar.showOtherButton(true);
        mToolBar.setOtherClickListener(this);
        mEditText = (EditText) findViewById(R.id.comment_edit);
    }

    @Override
    public void onClick(View v) {
        String text = mEditText.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused here, so no request is sent.
        if (TextUtils.isEmpty(text)) {
            Toaster.show(this, "请输入评论内容");
            return;
        }
        // The current user's id is read at send time, not in onCreate; the literal "0" and the
        // author's id are passed through unchanged.
        mRequest.addRequest(new WeiQuanRequest.AddCommentRequest(AppContext.getInstance().getCurrentUserId(), quanId, sayId, "0",
                userId, text, TAG), new JsonTask("", "", new SendCallback(this, "评论成功")));
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's pending tagged requests, so no reply is delivered after the
        // activity is gone.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }
}

/*
 * A centered text view that starts hidden: showContent hides it, showRetry shows it, and the
 * listener given to setRetryListener runs on a click.
 */
package com.briviza.mobile.weiquan.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A retry message, shown after a failed load; a click on it retries.
 */
public class PromptView extends TextView {

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载失败，点击重试");
        // Runs in the constructor, so the prompt stays hidden until a load fails and showRetry is
        // called.
        showContent();
    }

    public void setRetryListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showRetry() {
        setVisibility(VISIBLE);
    }

}

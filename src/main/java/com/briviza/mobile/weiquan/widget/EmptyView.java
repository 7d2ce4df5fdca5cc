package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the list laid under it while loading, when empty or after an error; gone while the list
 * shows its content. A click on the empty or error message goes to the listener of that state.
 */
public class EmptyView extends FrameLayout {

    private static final int STATE_LOADING = 0;
    private static final int STATE_CONTENT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private final ProgressBar loadingView;
    private final TextView messageView;
    private int state;
    private ListAdapter adapter;
    private OnClickListener onErrorClickListener;
    private OnClickListener onEmptyClickListener;

    /**
     * Registered with the adapter, so a data change re-reads its emptiness while the content or
     * empty state is shown.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A loading or error state waits for its own outcome.
            if (state == STATE_CONTENT || state == STATE_EMPTY) {
                showContent();
            }
        }
    };

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in the layout is kept; otherwise white, so the list beneath does not
        // show through.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Clickable, so this view takes the touches that fall on it and the list beneath gets
        // none.
        setClickable(true);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every state but error sends the click to the empty listener; in loading the
                // message is gone, so no click arrives.
                OnClickListener listener = state == STATE_ERROR ? onErrorClickListener : onEmptyClickListener;
                if (listener != null) {
                    listener.onClick(EmptyView.this);
                }
            }
        });
        // The view starts in the loading state until one of the show methods is called.
        showLoading();
    }

    public void setOnErrorClickListener(OnClickListener listener) {
        onErrorClickListener = listener;
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        onEmptyClickListener = listener;
    }

    /** Follows the adapter: its content when it has rows, the empty message when not. */
    public void setAdapter(ListAdapter adapter) {
        // Unregistered from the old adapter so that its later changes no longer switch this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // With a null adapter this picks the content state, so the view is gone.
        showContent();
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    /** Shows the list, or the empty message if the adapter has no rows. */
    public void showContent() {
        setState(adapter != null && adapter.isEmpty() ? STATE_EMPTY : STATE_CONTENT);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    /** Back to the state it starts in: loading. */
    public void reset() {
        showLoading();
    }

    private void setState(int state) {
        this.state = state;
        // Only the content state hides the whole view; every other state covers the list.
        setVisibility(state == STATE_CONTENT ? GONE : VISIBLE);
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        messageView.setVisibility(state == STATE_EMPTY || state == STATE_ERROR ? VISIBLE : GONE);
        // The text is set in every state but is only seen while the message view is visible.
        messageView.setText(state == STATE_ERROR ? "加载失败，点击重试" : "暂无数据，点击刷新");
    }

}

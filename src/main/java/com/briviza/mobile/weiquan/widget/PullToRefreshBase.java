/*
 * Stacks a header of zero height above a view that the subclass creates, and turns a downward drag
 * that starts while the subclass reports its top into header growth. onInterceptTouchEvent decides
 * when to take the gesture. onTouchEvent then sizes the header to half the drag, and on release
 * either holds it open and calls the listener or collapses it. The refreshing flag blocks new
 * pulls until onRefreshComplete.
 */
package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviza.mobile.weiquan.utils.DeviceUtils;

/**
 * A view under a header that a downward pull opens: pulled past the header's height and let go,
 * it stays open and tells the OnRefreshListener, until onRefreshComplete closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T refreshableView;
    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private boolean pullEnabled = true;
    private boolean pulling;
    private boolean refreshing;
    private float downY;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = DeviceUtils.dip2px(context, 50);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        addView(headerView, LayoutParams.MATCH_PARENT, 0);
        // Called from this constructor, before a subclass's own field initializers run, so an
        // override must not depend on those fields.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the view shows its top, so that a pull down opens the header. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeader(0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // This is recomputed on every move: the finger must be more than the touch slop below
            // the down point, and the view must be at its top. Once this returns true, later
            // events of the gesture go to onTouchEvent.
            pulling = ev.getY() - downY > touchSlop && isReadyForPull();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return false;
        }
        // The header grows at half the drag. A 50 dp header at density 2 is 100 px, so a 240 px
        // drag gives 120 px, which passes the threshold and shows the release text.
        int height = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeader(height, height >= headerHeight ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // A cancel never starts a refresh, even past the threshold.
                if (height >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    setHeader(headerHeight, "正在刷新…");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    setHeader(0, null);
                }
                break;
        }
        return true;
    }

    private void setHeader(int height, String text) {
        // Resizes the header by editing its layout height and requesting layout. Null text clears
        // the label.
        headerView.getLayoutParams().height = height;
        headerView.setText(text);
        headerView.requestLayout();
    }

}

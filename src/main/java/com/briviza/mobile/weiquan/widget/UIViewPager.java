/*
 * ViewPager subclass that keeps references to a header view and an AbsListView content view. Touch
 * interception goes straight to ViewPager. isFirstPosition is true only when a content view is set
 * and its first visible row is index 0.
 */
package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class UIViewPager extends ViewPager{
    private boolean isFinish;
    private int startY;
    private AbsListView mContentView;
    private View mHeaderView;

    public UIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Defers entirely to ViewPager's own swipe detection.
        return super.onInterceptTouchEvent(event);
    }

    private boolean isFirstPosition () {
        if (mContentView != null) {
            int position = mContentView.getFirstVisiblePosition();
            if (position == 0) {
                return true;
            }
        }

        return false;
    }

    public void setHeaderView(View header) {
        this.mHeaderView = header;
    }

    public void setContentView (AbsListView content) {
        this.mContentView = content;
    }
}

/*
 * Supplies a plain ListView as the pulled view and reports it ready when it is empty or scrolled
 * fully to its top.
 */
package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that is pulled down from its top to refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // && binds before ||. The list is ready with no children, or when the first row is at
        // position 0 and its top is not above the top padding.
        return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

}

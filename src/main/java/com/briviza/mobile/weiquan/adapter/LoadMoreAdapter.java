/*
 * Wraps another adapter and manages a footer view that shows while more rows load. setAbsListView
 * makes this object the list's scroll listener and adds the footer, so the list must be a
 * ListView. Other scroll listeners must be registered through setOnScrollListener, which receives
 * every forwarded event. When scrolling stops at the last row, the OnLoadMoreListener is asked
 * whether more data exists; if so the footer shows and loadMoreData runs, and the caller hides the
 * footer again with addMoreComplete.
 */
package com.briviza.mobile.weiquan.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class LoadMoreAdapter extends BaseAdapterDecorator implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mFooterView;

    public LoadMoreAdapter(BaseAdapter adapter, View footerView) {
        super(adapter);
        this.mFooterView = footerView;
    }

    @Override
    public void setAbsListView(AbsListView listView) {
        super.setAbsListView(listView);
        listView.setOnScrollListener(this);
        ((ListView) listView).addFooterView(mFooterView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        // view.getCount() includes the footer. With 20 rows plus the footer the count is 21, and
        // loading starts when position 20 is the last visible one.
        if (mOnLoadMoreListener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            if (mOnLoadMoreListener.hasNext(view.getCount())) {
                showFooterView();

                mOnLoadMoreListener.loadMoreData();
            } else {
                hideFooterView();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void hideFooterView() {
        mFooterView.setVisibility(View.GONE);
    }

    private void showFooterView() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    public void addMoreComplete() {
        hideFooterView();
    }

    /**
     * Requires setOnLoadCallback to have been called first; with no listener set this throws
     * NullPointerException.
     */
    public boolean hasNext(int count) {
        return mOnLoadMoreListener.hasNext(count);
    }

    /**
     * Has the same precondition as hasNext, and starts a load without waiting for a scroll to
     * stop.
     */
    public void loadMoreData() {
        showFooterView();
        mOnLoadMoreListener.loadMoreData();
    }

    public void setOnLoadCallback(OnLoadMoreListener loadMoreListener) {
        // Hides the footer before storing the listener, so the footer starts out hidden.
        hideFooterView();
        this.mOnLoadMoreListener = loadMoreListener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.mOnScrollListener = scrollListener;
    }

    public interface OnLoadMoreListener {
        boolean hasNext(int count);
        void loadMoreData();
    }
}

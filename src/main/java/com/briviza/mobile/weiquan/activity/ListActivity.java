package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * Base for paged lists; subclasses supply the adapter and do the loading in onCallLoadTask, and
 * call setLoadMore (addPage does) to allow paging.
 */
public abstract class ListActivity extends SwipeBackActivity implements VolleyCallback,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener {

    protected RequestManager.RequestController mRequest;
    protected int mPageNo = 1;
    private boolean mLoadMore;

    protected EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;

    protected ListView mListView;
    private View mLoadView;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = RequestManager.queue().useBackgroundQueue();
        setContentView(getLayoutId());
        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        // Pull is first disabled, then set from the subclass hook, so a subclass that returns
        // false never gets pull.
        mRefreshView.setPullToRefreshEnabled(false);
        mRefreshView.setPullToRefreshEnabled(isPullToRefresh());
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnScrollListener(this);
        mListView = mRefreshView.getRefreshableView();

        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(mOnClickListener);
        mEmptyView.setOnEmptyClickListener(mOnClickListener);

        // Each hook is called twice, so it must return the same view each time or the added view
        // differs from the one checked.
        if (createHeaderView() != null) {
            mListView.addHeaderView(createHeaderView());
        }
        if (createFooterView() != null) {
            mListView.addFooterView(createFooterView());
        }
        if (isLoadMoreData()) {
            // The inflated root is the footer; only its inner loading view is shown and hidden.
            mListView.addFooterView(createLoadMoreView(), null, isLoadMoreSelectable());
        }
        // The adapter is shared by the list and the empty view, so creatListAdapter must keep
        // returning the same instance.
        if (creatListAdapter() != null) {
            mListView.setAdapter(creatListAdapter());
            mEmptyView.setAdapter(creatListAdapter());
        }
    }

    /** A layout with the list and its empty view (weiquan_listview, weiquan_empty_view). */
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    /** Shows the layout's title bar, which stays hidden on a list that sets no title. */
    protected void setToolBarTitle(CharSequence title) {
        UIToolBar toolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        toolBar.setTitle(title);
        toolBar.setVisibility(View.VISIBLE);
    }

    protected boolean isPullToRefresh() {
        return true;
    }

    protected boolean isLoadMoreData() {
        return true;
    }

    /** Whether the load-more footer is a row that can be selected and clicked. */
    protected boolean isLoadMoreSelectable() {
        return false;
    }

    protected View createHeaderView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    private View createLoadMoreView() {
        View footer = View.inflate(this, R.layout.weiquan_loading_layout, null);
        mLoadView = footer.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        return footer;
    }

    protected void onCallLoadTask() {}

    public void sendRequest() {}

    protected abstract ListAdapter creatListAdapter();

    protected <T> void updateListData(List<T> items) {
        if (items != null && items.size() > 0) {
            mEmptyView.showContent();
            mRefreshView.setPullToRefreshEnabled(true);
        } else {
            // An empty page also disables pull; only retry from the empty view can reload then.
            mEmptyView.showEmpty();
            mRefreshView.setPullToRefreshEnabled(false);
        }
    }

    /** A successful answer's rows as a page (addPage); any other answer shows the error view. */
    @SuppressWarnings("unchecked")
    protected <T> void showPage(BaseListAdapter<T, ?> adapter, Result result) {
        if (result.isSuccess()) {
            addPage(adapter, (List<T>) result.getData());
        } else {
            mEmptyView.showError();
        }
    }

    /**
     * A first page replaces the rows, a later one is added; an empty page ends paging, and a list
     * without the load-more footer has one page only.
     */
    protected <T> void addPage(BaseListAdapter<T, ?> adapter, List<T> items) {
        if (mPageNo == 1) {
            adapter.clearAll();
        }
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
        setLoadMore(mLoadView != null && items != null && items.size() > 0);
    }

    protected void showLoadView() {
        // Needs isLoadMoreData true, otherwise mLoadView was never created.
        mLoadView.setVisibility(mLoadMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // Ends the pull, the page's footer and the loading state; the empty view then follows the
        // adapter.
        onLoadComplete();
        mEmptyView.showContent();
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        onLoadComplete();
        mEmptyView.showError();
    };

    private void onLoadComplete() {
        mRefreshView.onRefreshComplete();
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mEmptyView.showLoading();
        onCallLoadTask();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // mLoadMore starts false, so scrolling never loads a page until a subclass calls
        // setLoadMore(true).
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLoadMore
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // One page at a time: the reply calls setLoadMore again.
            mLoadMore = false;
            mPageNo++;
            mLoadView.setVisibility(View.VISIBLE);
            onCallLoadTask();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }
}

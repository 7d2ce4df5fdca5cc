package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanItemAdapter;
import com.briviza.mobile.weiquan.adapter.QuanTypeAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.bean.QuanResult;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * One kind of a word's results (extras "word" and "stp": "1" says, "2" circles), paged: the next
 * page on reaching the end until the kind's is_end, pull to refresh, retry after an error.
 */
public class SearchMoreActivity extends SwipeBackActivity implements VolleyCallback, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private String mWord;
    private String mType;
    private int mPageNo = 1;
    private boolean isLoadMore;

    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private View mLoadView;
    private QuanTypeAdapter mQuanAdapter;
    private QuanItemAdapter mSayAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);

        mWord = getIntent().getStringExtra("word");
        mType = getIntent().getStringExtra("stp");
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        onRefresh();
    }

    private boolean isQuan() {
        return "2".equals(mType);
    }

    private void ensureUi() {
        UIToolBar toolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        toolBar.setTitle(getString(isQuan() ? R.string.search_more_quan : R.string.search_more_say, mWord));
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);

        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        mRefreshView.setOnRefreshListener(this);
        ListView listView = mRefreshView.getRefreshableView();
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        View footerView = View.inflate(this, R.layout.weiquan_loading_layout, null);
        mLoadView = footerView.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
        if (isQuan()) {
            mQuanAdapter = new QuanTypeAdapter(this);
            mQuanAdapter.setWords(mWord);
            listView.setAdapter(mQuanAdapter);
        } else {
            mSayAdapter = new QuanItemAdapter(this);
            mSayAdapter.setWords(mWord);
            listView.setAdapter(mSayAdapter);
        }
    }

    private void sendRequest() {
        WeiQuanRequest.GetSearchResultRequest request = new WeiQuanRequest.GetSearchResultRequest(
                AppContext.getInstance().getUserId_2(), mWord, mType, mPageNo + "");
        mRequest.addRequest(request, new SearchActivity.SearchTask("", JsonUtils.RESULT_TYPE_SEARCH_RESULT, this));
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mEmptyView.showLoading();
        sendRequest();
    }

    /** Retry: asks the page that failed again. */
    @Override
    public void onClick(View v) {
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        QuanResult data = result.isSuccess() ? (QuanResult) result.getData() : null;
        if (data == null) {
            mEmptyView.showError();
            return;
        }
        BaseAdapter adapter;
        if (isQuan()) {
            if (mPageNo == 1) {
                mQuanAdapter.clearAll();
            }
            mQuanAdapter.addItems(data.getQuanList());
            isLoadMore = !"true".equals(data.getQuan_end());
            adapter = mQuanAdapter;
        } else {
            if (mPageNo == 1) {
                mSayAdapter.clearAll();
            }
            mSayAdapter.addItems(data.getSayList());
            isLoadMore = !"true".equals(data.getSay_end());
            adapter = mSayAdapter;
        }
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        mEmptyView.showError();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLoadMore
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // One page at a time: the reply sets isLoadMore again.
            isLoadMore = false;
            mPageNo++;
            mLoadView.setVisibility(View.VISIBLE);
            sendRequest();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof QuanModel) {
            JumpUtils.startQuanListAction(this, ((QuanModel) item).getQuan_id());
        } else if (item instanceof QuanItemModel) {
            JumpUtils.startDetailAction(this, ((QuanItemModel) item).getId(), false);
        }
    }
}

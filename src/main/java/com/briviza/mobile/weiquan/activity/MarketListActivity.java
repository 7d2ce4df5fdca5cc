package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MarketListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.compator.MarketDateComparator;
import com.briviza.mobile.weiquan.compator.MarketHotComparator;
import com.briviza.mobile.weiquan.compator.MarketPriceAscComparator;
import com.briviza.mobile.weiquan.compator.MarketPriceDescComparator;
import com.briviza.mobile.weiquan.constants.Constants;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The items of a market word (market_type_normal: its navid and keyword) or of a topic
 * (market_type_topic: the navid is the topic id), paged, sorted on the loaded items by the chosen
 * order; an item opens its detail.
 */
public class MarketListActivity extends SwipeBackActivity implements Constants, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, VolleyCallback {
    private String navid;
    private String word;
    private String type;
    private int mPageNo = 1;
    private boolean isPullRefresh;
    private boolean isLoadMore;
    private final List<MarketBean> mItems = new ArrayList<MarketBean>();
    private Comparator<MarketBean> mComparator;

    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private View mLoadView;
    private MarketListAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_market_list_layout);
        navid = getIntent().getStringExtra(MARKET_LIST_NAVID);
        word = getIntent().getStringExtra(MARKET_LIST_WORD);
        type = getIntent().getStringExtra(MARKET_LIST_TYPE);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        onRefresh();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(getIntent().getStringExtra("title"));
        ((RadioGroup) findViewById(R.id.market_sort_group)).setOnCheckedChangeListener(this);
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
        mAdapter = new MarketListAdapter(this);
        listView.setAdapter(mAdapter);
        mEmptyView.setAdapter(mAdapter);
    }

    private void sendRequest() {
        String userId = AppContext.getInstance().getUserId_2();
        if (MARKET_TYPE_TOPIC.equals(type)) {
            mRequest.addRequest(new WeiQuanRequest.GetMarketTopicRequest(userId, mPageNo + "", navid),
                    new ListTask("", this));
        } else {
            // No order is asked of the server: the chosen one is applied to the loaded items.
            mRequest.addRequest(new WeiQuanRequest.GetMarketImgListRequest(userId, mPageNo + "", navid, word, ""),
                    new ListTask("", this));
        }
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        isPullRefresh = true;
        mItems.clear();
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.market_sort_new) {
            mComparator = new MarketDateComparator();
        } else if (checkedId == R.id.market_sort_hot) {
            mComparator = new MarketHotComparator();
        } else if (checkedId == R.id.market_sort_price_up) {
            mComparator = new MarketPriceAscComparator();
        } else {
            mComparator = new MarketPriceDescComparator();
        }
        showItems();
    }

    /** Shows the loaded items in the chosen order (the server's order until one is chosen). */
    private void showItems() {
        if (mComparator != null) {
            Collections.sort(mItems, mComparator);
        }
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String taskName, Result result) {
        onLoadComplete();
        mLoadView.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            mEmptyView.showError();
            return;
        }
        List<MarketBean> page = (List<MarketBean>) result.getData();
        // An empty page ends paging.
        isLoadMore = page != null && page.size() > 0;
        if (isLoadMore) {
            mItems.addAll(page);
        }
        showItems();
        mEmptyView.showContent();
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        onLoadComplete();
        mLoadView.setVisibility(View.GONE);
        mEmptyView.showError();
    }

    private void onLoadComplete() {
        if (isPullRefresh) {
            isPullRefresh = false;
            mRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Retry asks the page that failed again.
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketBean item = (MarketBean) parent.getItemAtPosition(position);
        JumpUtils.startMarketDetailAction(this, item.getId());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && isLoadMore) {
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
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    private static class ListTask extends ResultTask {

        public ListTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            return JsonUtils.parse(content, "market_imglist");
        }
    }
}

package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MessageListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.MessageData;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * The user's letters, one row a friend, a page at a time; a row opens the friend's page.
 */
public class MessageActivity extends SwipeBackActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        VolleyCallback {
    private int mPageNo = 1;
    private boolean isLoadMore;

    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private View mLoadView;
    private MessageListAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        onRefresh();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.weiquan_message_title);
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
        mAdapter = new MessageListAdapter(this);
        listView.setAdapter(mAdapter);
    }

    private void sendRequest() {
        mRequest.addRequest(new WeiQuanRequest.GetMessageRequest(AppContext.getInstance().getUserId_2(), mPageNo + ""),
                new HandleListTask("", this));
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        // Retry asks the page that failed again.
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageData data = (MessageData) parent.getItemAtPosition(position);
        JumpUtils.startPersonAction(this, data.getFriend_user_id());
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            mEmptyView.showError();
            return;
        }
        List<MessageData> items = (List<MessageData>) result.getData();
        if (mPageNo == 1) {
            mAdapter.clearAll();
        }
        mAdapter.addItems(items);
        mAdapter.notifyDataSetChanged();
        // An empty page ends paging.
        isLoadMore = items != null && items.size() > 0;
        if (mAdapter.getCount() == 0) {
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

    private static class HandleListTask extends ResultTask {

        public HandleListTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            return JsonUtils.parse(content, JsonUtils.RESULT_TYPE_MESSAGE);
        }
    }
}

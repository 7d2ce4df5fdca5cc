package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MarketItemAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.MarketItem;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * A market type's words, four to a row (the market list of the type, shiji_items_list by its id as
 * navid); a word opens the list of its items.
 */
public class MarketGridActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback {

    private String marketTypeId;
    private EmptyView mEmptyView;
    private MarketItemAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);
        marketTypeId = getIntent().getStringExtra("market_type_id");
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        sendRequest();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(getIntent().getStringExtra("title"));
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        refreshView.setPullToRefreshEnabled(false);
        ListView listView = refreshView.getRefreshableView();
        listView.setDividerHeight(0);
        mAdapter = new MarketItemAdapter(this);
        listView.setAdapter(mAdapter);
        mEmptyView.setAdapter(mAdapter);
    }

    private void sendRequest() {
        mEmptyView.showLoading();
        mRequest.addRequest(new WeiQuanRequest.GetMarketListRequest(AppContext.getInstance().getUserId_2(), "1",
                marketTypeId), new WordTask("", this));
    }

    @Override
    public void onClick(View v) {
        sendRequest();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        if (!result.isSuccess() || result.getData() == null) {
            mEmptyView.showError();
            return;
        }
        mAdapter.setItems(((MarketItem) result.getData()).getWords());
        mAdapter.notifyDataSetChanged();
        mEmptyView.showContent();
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        mEmptyView.showError();
    }

    @Override
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    private static class WordTask extends ResultTask {

        public WordTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            return JsonUtils.parse(content, "market_list");
        }
    }
}

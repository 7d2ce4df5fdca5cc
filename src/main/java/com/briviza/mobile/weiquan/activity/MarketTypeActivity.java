package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MarketTypeAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.MarketType;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * The market's types; a type opens the grid of its words.
 */
public class MarketTypeActivity extends SwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, VolleyCallback {

    private EmptyView mEmptyView;
    private MarketTypeAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        sendRequest();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.weiquan_market_type_title);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        refreshView.setPullToRefreshEnabled(false);
        ListView listView = refreshView.getRefreshableView();
        mAdapter = new MarketTypeAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mEmptyView.setAdapter(mAdapter);
    }

    private void sendRequest() {
        mEmptyView.showLoading();
        mRequest.addRequest(new WeiQuanRequest.GetMarketTypeRequest(AppContext.getInstance().getUserId_2()),
                new TypeTask("", this));
    }

    @Override
    public void onClick(View v) {
        sendRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketType type = (MarketType) parent.getItemAtPosition(position);
        JumpUtils.startMarketGridAction(this, type.getName(), type.getId());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String taskName, Result result) {
        if (!result.isSuccess()) {
            mEmptyView.showError();
            return;
        }
        mAdapter.setItems((List<MarketType>) result.getData());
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

    private static class TypeTask extends ResultTask {

        public TypeTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            return JsonUtils.parse(content, "market_type");
        }
    }
}

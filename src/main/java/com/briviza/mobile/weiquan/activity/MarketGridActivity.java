/*
 * Loads one market type's list once and shows its words through MarketItemAdapter. Pull-to-refresh
 * and load-more are both off. onCallLoadTask always asks for page "1", and a good answer becomes a
 * single page through the base's addPage.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.briviza.mobile.weiquan.adapter.MarketItemAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.MarketItem;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;

/**
 * A market type's words, four to a row (the market list of the type, shiji_items_list by its id as
 * navid); a word opens the list of its items.
 */
public class MarketGridActivity extends ListActivity {

    private String marketTypeId;
    private MarketItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The type id and the adapter are set before super.onCreate, so both exist whenever the
        // base asks creatListAdapter or loads.
        marketTypeId = getIntent().getStringExtra("market_type_id");
        mAdapter = new MarketItemAdapter(this);
        super.onCreate(savedInstanceState);
        setToolBarTitle(getIntent().getStringExtra("title"));
        mListView.setDividerHeight(0);
        onRefresh();
    }

    @Override
    protected boolean isPullToRefresh() {
        return false;
    }

    @Override
    protected boolean isLoadMoreData() {
        return false;
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCallLoadTask() {
        // Always page "1" for this type's id, since there is no load-more.
        mRequest.addRequest(new WeiQuanRequest.GetMarketListRequest(AppContext.getInstance().getCurrentUserId(), "1",
                marketTypeId), new JsonTask("", "market_list", this));
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        super.onSuccess(taskName, result);
        // A failed answer or one without data shows the error; otherwise the MarketItem's words
        // become the page.
        if (!result.isSuccess() || result.getData() == null) {
            mEmptyView.showError();
        } else {
            addPage(mAdapter, ((MarketItem) result.getData()).getWords());
        }
    }
}

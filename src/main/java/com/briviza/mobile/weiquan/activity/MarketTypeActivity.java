/*
 * Loads the market's types in one request, with pull-to-refresh and load-more off, and shows them
 * through MarketTypeAdapter by way of the base's showPage. A tapped type hands its name and id to
 * JumpUtils.startMarketGridAction.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MarketTypeAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.MarketType;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * The market's types; a type opens the grid of its words.
 */
public class MarketTypeActivity extends ListActivity implements AdapterView.OnItemClickListener {

    private MarketTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so it is ready whenever the base asks creatListAdapter for
        // it.
        mAdapter = new MarketTypeAdapter(this);
        super.onCreate(savedInstanceState);
        setToolBarTitle(getText(R.string.weiquan_market_type_title));
        mListView.setOnItemClickListener(this);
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
        // No page number is sent: the whole type list comes in one request.
        mRequest.addRequest(new WeiQuanRequest.GetMarketTypeRequest(AppContext.getInstance().getCurrentUserId()),
                new JsonTask("", "market_type", this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the list's adapter, so header rows don't shift which type is picked.
        MarketType type = (MarketType) parent.getItemAtPosition(position);
        JumpUtils.startMarketGridAction(this, type.getName(), type.getId());
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // The base handles the answer first, then showPage fills the adapter from the same result.
        super.onSuccess(taskName, result);
        showPage(mAdapter, result);
    }
}

/*
 * Lists the items of one market word or topic, a page at a time, and lets the user re-sort them.
 * The intent's type picks which request onCallLoadTask sends for page mPageNo. Each successful
 * page is appended to mItems, which onRefresh empties before reloading. showItems sorts mItems
 * with the comparator the radio group last chose and gives the whole list to the adapter. A newly
 * chosen order therefore covers every page loaded so far, and later pages are sorted in with them.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MarketListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.compator.MarketDateComparator;
import com.briviza.mobile.weiquan.compator.MarketHotComparator;
import com.briviza.mobile.weiquan.compator.MarketPriceAscComparator;
import com.briviza.mobile.weiquan.compator.MarketPriceDescComparator;
import com.briviza.mobile.weiquan.constants.Constants;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JumpUtils;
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
public class MarketListActivity extends ListActivity implements Constants, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Read from extras named in Constants before super.onCreate, together with the adapter;
     * onCallLoadTask uses them for every page.
     */
    private String navid;
    private String word;
    private String type;
    /**
     * Every page loaded since the last refresh; showItems passes it to the adapter after each
     * change.
     */
    private final List<MarketBean> mItems = new ArrayList<MarketBean>();
    /**
     * Null until a sort button is checked; after that every showItems call sorts with it.
     */
    private Comparator<MarketBean> mComparator;

    private MarketListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        navid = getIntent().getStringExtra(MARKET_LIST_NAVID);
        word = getIntent().getStringExtra(MARKET_LIST_WORD);
        type = getIntent().getStringExtra(MARKET_LIST_TYPE);
        mAdapter = new MarketListAdapter(this);
        super.onCreate(savedInstanceState);
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(getIntent().getStringExtra("title"));
        ((RadioGroup) findViewById(R.id.market_sort_group)).setOnCheckedChangeListener(this);
        mListView.setOnItemClickListener(this);
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weiquan_market_list_layout;
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCallLoadTask() {
        String userId = AppContext.getInstance().getCurrentUserId();
        // A topic sends its navid as the topic id; any other type, null included, asks for the
        // word's image list with navid and keyword.
        if (MARKET_TYPE_TOPIC.equals(type)) {
            mRequest.addRequest(new WeiQuanRequest.GetMarketTopicRequest(userId, mPageNo + "", navid),
                    new JsonTask("", "market_imglist", this));
        } else {
            // No order is asked of the server: the chosen one is applied to the loaded items.
            mRequest.addRequest(new WeiQuanRequest.GetMarketImgListRequest(userId, mPageNo + "", navid, word, ""),
                    new JsonTask("", "market_imglist", this));
        }
    }

    @Override
    public void onRefresh() {
        // Emptied first, so a reload starts fresh instead of appending page 1 to the old pages
        // again.
        mItems.clear();
        super.onRefresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than new, hot or price-up falls through to price descending.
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
        super.onSuccess(taskName, result);
        // On failure the loaded items and the load-more state stay as they were.
        if (!result.isSuccess()) {
            mEmptyView.showError();
            return;
        }
        List<MarketBean> page = (List<MarketBean>) result.getData();
        // An empty page ends paging.
        setLoadMore(page != null && page.size() > 0);
        // A null page adds nothing but still redraws; e.g. pages of 20, 20 and then 0 items leave
        // 40 in mItems and load-more off.
        if (page != null) {
            mItems.addAll(page);
        }
        showItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's own adapter, so the position is right even
        // when the list has header rows.
        MarketBean item = (MarketBean) parent.getItemAtPosition(position);
        JumpUtils.startMarketDetailAction(this, item.getId());
    }
}

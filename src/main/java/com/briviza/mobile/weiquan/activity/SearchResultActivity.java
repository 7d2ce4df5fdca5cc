/*
 * Makes one request for both kinds on the first page and splits the answer. Circles go into a
 * header LinearLayout whose rows are built from QuanTypeAdapter.getView, and says go into the list
 * through QuanItemAdapter. The empty view shows loading, then error, empty or content, and its
 * error and empty taps both call onClick, which reloads. Pull-to-refresh is off, so that is the
 * only reload.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanItemAdapter;
import com.briviza.mobile.weiquan.adapter.QuanTypeAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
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
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * The results of one word (extra "word"): a few circles (QuanTypeAdapter, laid out as the list's
 * header) above a few says (QuanItemAdapter), the word highlighted; each kind's "more" row opens
 * SearchMoreActivity while that kind has more. A circle opens its page, a say its detail.
 */
public class SearchResultActivity extends SwipeBackActivity implements VolleyCallback,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private String mWord;
    private EmptyView mEmptyView;
    /**
     * Header container for the circle rows, rebuilt on each success. It is not adapter-backed, so
     * its rows need their own click listeners.
     */
    private LinearLayout mQuanLayout;
    private QuanTypeAdapter mQuanAdapter;
    private QuanItemAdapter mSayAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);

        mWord = getIntent().getStringExtra("word");
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        // onClick ignores its view, so null simply starts the first load.
        onClick(null);
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(mWord);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);

        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        refreshView.setPullToRefreshEnabled(false);
        ListView listView = refreshView.getRefreshableView();
        mQuanLayout = new LinearLayout(this);
        mQuanLayout.setOrientation(LinearLayout.VERTICAL);
        // The header is added as not selectable, so the list's item click never fires for it and
        // the circle rows handle their own taps.
        listView.addHeaderView(mQuanLayout, null, false);
        mQuanAdapter = new QuanTypeAdapter(this);
        mQuanAdapter.setWords(mWord);
        mSayAdapter = new QuanItemAdapter(this);
        mSayAdapter.setWords(mWord);
        listView.setAdapter(mSayAdapter);
        listView.setOnItemClickListener(this);
    }

    /** Loads the results (both kinds, first page); also the retry of the empty view. */
    @Override
    public void onClick(View v) {
        mEmptyView.showLoading();
        WeiQuanRequest.GetSearchResultRequest request = new WeiQuanRequest.GetSearchResultRequest(
                AppContext.getInstance().getCurrentUserId(), mWord, "0", "1");
        mRequest.addRequest(request, new JsonTask("", JsonUtils.RESULT_TYPE_SEARCH_RESULT, this));
    }

    private void updateQuans(QuanResult data) {
        mQuanAdapter.setItems(data.getQuanList());
        // The more row is shown only when there is at least one circle, and it offers more while
        // quan_end is not "true".
        mQuanAdapter.showMore(!mQuanAdapter.isEmpty(), !"true".equals(data.getQuan_end()), false);
        mQuanLayout.removeAllViews();
        // Each adapter row is built with no recycled view and added to the header. Rows whose item
        // is null get no listener here, so their taps are left to whatever getView set up.
        for (int i = 0; i < mQuanAdapter.getCount(); i++) {
            View row = mQuanAdapter.getView(i, null, mQuanLayout);
            final QuanModel quan = mQuanAdapter.getItem(i);
            if (quan != null) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.startQuanListAction(SearchResultActivity.this, quan.getQuan_id());
                    }
                });
            }
            mQuanLayout.addView(row);
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        QuanResult data = result.isSuccess() ? (QuanResult) result.getData() : null;
        if (data == null) {
            mEmptyView.showError();
            return;
        }
        // Circles are set before says, and the empty-or-content decision below needs both.
        updateQuans(data);
        mSayAdapter.setItems(data.getSayList());
        // hasSays is true when at least one say came back; it also controls the divider and the
        // more row.
        boolean hasSays = mSayAdapter.getListSize() > 0;
        // A says block gets a divider row above it and a "more" row below it.
        mSayAdapter.setModuleTitle(hasSays, null);
        mSayAdapter.showMore(hasSays, !"true".equals(data.getSay_end()));
        mSayAdapter.notifyDataSetChanged();
        // The empty state is shown only when both kinds came back empty; its tap reloads.
        if (mQuanAdapter.isEmpty() && !hasSays) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        mEmptyView.showError();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only say rows open here. Divider and more rows are not QuanItemModel, so they are
        // ignored by this handler.
        if (item instanceof QuanItemModel) {
            JumpUtils.startDetailAction(this, ((QuanItemModel) item).getId(), false);
        }
    }
}

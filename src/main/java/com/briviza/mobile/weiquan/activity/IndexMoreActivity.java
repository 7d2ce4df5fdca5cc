/*
 * Shows the paged "more" list for the module id passed in the intent, requested with the current
 * user id and parsed off the main thread by HandleListTask before the reply reaches onSuccess or
 * onFailure. onRefresh restarts at page 1, and scrolling to the end while isLoadMore holds asks
 * for the next page. The reply's type picks the adapter: today_hot and vquan share one adapter
 * switched by a flag, and master uses another. mPageNo and isLoadMore are shared between the
 * scroll handler and the reply handlers, and pending requests are cancelled by TAG in onDestroy.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanHotAdapter;
import com.briviza.mobile.weiquan.adapter.QuanMasterAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanMaster;
import com.briviza.mobile.weiquan.bean.QuanNewItem;
import com.briviza.mobile.weiquan.bean.QuanNewModel;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.constants.Constants;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

public class IndexMoreActivity extends SwipeBackActivity implements Constants, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, VolleyCallback {
    private String moduleId;
    /**
     * Pages count from 1; a reply while this is 1 clears the adapter before adding rows.
     */
    private int mPageNo = 1;
    /**
     * Lets onLoadComplete end the pull indicator only for a load started by onRefresh.
     */
    private boolean isPullRefresh;
    /**
     * Cleared when a page is requested and set again from whether the reply held any rows.
     */
    private boolean isLoadMore;

    private UIToolBar mToolBar;
    private EmptyView mEmptyView;
    private ListView mListView;
    private PullToRefreshListView mRefreshView;

    private View mLoadView;
    private QuanHotAdapter mHotAdapter;
    private QuanMasterAdapter mMasterAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);

        moduleId = getIntent().getStringExtra("module_id");
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        onRefresh();
    }

    private void ensureUi() {
        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        mToolBar.setTitle(R.string.weiquan_tab_sale_text);
        mToolBar.setOnPostClickListener(this);

        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);

        int padding = (int) DeviceUtils.dpToPx(this, 8);
        // init list view by refresh
        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        // Pulling stays off until the first content arrives; updateList turns it on.
        mRefreshView.setPullToRefreshEnabled(false);
        mListView = mRefreshView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setPadding(0, padding, 0, padding);
        mListView.setOnScrollListener(this);
        mRefreshView.setOnRefreshListener(this);
        // show more data view for load more
        View mFooterView = View.inflate(this, R.layout.weiquan_loading_layout, null);
        mLoadView = mFooterView.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        // The footer row is not selectable; only its inner loading view is shown or hidden.
        mListView.addFooterView(mFooterView, null, false);
    }

    private void sendRequest() {
        String user_id = AppContext.getInstance().getCurrentUserId();
        WeiQuanRequest.GetIndexMoreDataRequest request =
                new WeiQuanRequest.GetIndexMoreDataRequest(user_id, mPageNo + "", moduleId, "more", TAG);
        mRequest.addRequest(request, new HandleListTask("", this));
    }

    @Override
    public void onRefresh() {
        // The first load from onCreate also passes here, so its reply ends the pull indicator too.
        mPageNo = 1;
        isPullRefresh = true;
        mEmptyView.showLoading();
        sendRequest();
    }

    /**
     * A null model is an empty page: it ends paging, and on the first page shows the empty view.
     * An unknown type updates the title and shows content but changes no adapter.
     */
    public void updateList(QuanNewModel model) {
        if (model == null) {
            isLoadMore = false;
            mLoadView.setVisibility(View.GONE);
            if (mPageNo == 1) {
                mEmptyView.showEmpty();
            }
            return;
        }

        mToolBar.setTitle(model.getTitle());
        mRefreshView.setPullToRefreshEnabled(true); // 重新设置为可下拉
        mEmptyView.showContent();
        String type = model.getType();
        if ("today_hot".equals(type) || "vquan".equals(type)) {
            updateHotList(model);
        } else if ("master".equals(type)) {
            updateMasterList(model);
        }
    }

    private void updateHotList(QuanNewModel model) {
        // Each adapter is created and set on the list the first time its type arrives.
        if (mHotAdapter == null) {
            mHotAdapter = new QuanHotAdapter(this);
            mListView.setAdapter(mHotAdapter);
        }
        if (mPageNo == 1) {
            mHotAdapter.clearAll();
        }
        List<QuanNewItem> items;
        if ("today_hot".equals(model.getType())) {
            items = model.getmTodayHots();
            // A null or empty page ends paging; for example, page 3 with no rows sets isLoadMore
            // false and hides the footer.
            isLoadMore = items != null && items.size() > 0;
            if (!isLoadMore) {
                mLoadView.setVisibility(View.GONE);
            }
            // The shared adapter is told which kind of row it is drawing before the rows are
            // added.
            mHotAdapter.setIsVquan(false);
            mHotAdapter.addItems(items);
        } else {
            items = model.getmVquans();
            isLoadMore = items != null && items.size() > 0;
            if (!isLoadMore) {
                mLoadView.setVisibility(View.GONE);
            }
            mHotAdapter.setIsVquan(true);
            mHotAdapter.addItems(items);
        }
        mHotAdapter.notifyDataSetChanged();
    }

    private void updateMasterList(QuanNewModel model) {
        if (mMasterAdapter == null) {
            mMasterAdapter = new QuanMasterAdapter(this);
            mListView.setAdapter(mMasterAdapter);
        }

        if (mPageNo == 1) {
            mMasterAdapter.clearAll();
        }
        List<QuanMaster> items = model.getmMaster();
        // Same paging rule as the hot list: no rows means no further page.
        isLoadMore = items != null && items.size() > 0;
        if (!isLoadMore) {
            mLoadView.setVisibility(View.GONE);
        }
        mMasterAdapter.addItems(items);
        mMasterAdapter.notifyDataSetChanged();
    }

    private void onLoadComplete() {
        if (isPullRefresh) {
            isPullRefresh = false;
            mRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // A retry from the error or empty view, or the toolbar's post click, asks again for the
        // current mPageNo without going back to page 1.
        sendRequest();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the last visible position equals getCount() - 1 only
        // when the footer row is on screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (isLoadMore) {
                // The page advances before the request, so the reply always belongs to the new
                // page number; one page at a time: the reply sets isLoadMore again.
                isLoadMore = false;
                mPageNo++;
                mLoadView.setVisibility(View.VISIBLE);
                sendRequest();
            } else {
                // With no further page, reaching the end only keeps the footer hidden.
                mLoadView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        // Requests still pending under TAG are cancelled before the activity goes away.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // A result that is not a success ends the refresh and shows the error view.
        if (result.isSuccess()) {
            // Null data takes updateList's empty-page path.
            updateList((QuanNewModel) result.getData());
        } else {
            mEmptyView.showError();
        }
        onLoadComplete();
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // A failed page request ends the pull indicator and swaps the list for the error view,
        // whatever page was asked for.
        onLoadComplete();
        mEmptyView.showError();
    }

    /**
     * Static, so it keeps no hidden reference to the activity; the callback is passed in
     * explicitly.
     */
    private static class HandleListTask extends ResultTask {

        public HandleListTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            // Runs in the background and turns the raw reply into a Result, using the
            // "index_more_data" key to pick how it is parsed.
            return JsonUtils.parse(content, "index_more_data");
        }
    }
}

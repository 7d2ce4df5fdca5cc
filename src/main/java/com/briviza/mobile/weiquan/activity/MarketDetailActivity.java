/*
 * Shows one market item, using the id from the intent extra market_detail_id. onCreate builds a
 * list: a fixed header holds the item and a sideways row of recommended items, and the list rows
 * are comments. sendRequest then queues two requests on one controller. Both answers return
 * through onSuccess or onFailure and are told apart by task name. The detail fills the header and
 * swaps the empty view to content, while the comments only fill the list adapter. onDestroy
 * cancels whatever is still pending under TAG.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MarketRecommendAdapter;
import com.briviza.mobile.weiquan.adapter.QuanCommentAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.CommentModel;
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.bean.MarketDetail;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * A market item: its picture, title, price and text, the buy button (the shop's app or page), the
 * recommended items and the comments.
 */
public class MarketDetailActivity extends SwipeBackActivity implements View.OnClickListener,
        MarketRecommendAdapter.OnRecyclerViewItemClickListener, VolleyCallback {
    /**
     * Task names given to each JsonTask and handed back to onSuccess and onFailure, so the two
     * answers, which may arrive in either order, can be routed.
     */
    private static final String TASK_DETAIL = "detail";
    private static final String TASK_COMMENTS = "comments";

    private String marketId;
    /**
     * Set only in updateDetail once a detail answer succeeds; the buy click reads its buy_url.
     */
    private MarketDetail mDetail;

    private EmptyView mEmptyView;
    private View mHeaderView;
    private MarketRecommendAdapter mRecommendAdapter;
    private QuanCommentAdapter mCommentAdapter;
    /**
     * Background-queue controller shared by both requests; each request is built with TAG, the key
     * onDestroy cancels by.
     */
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);
        marketId = getIntent().getStringExtra("market_detail_id");
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        sendRequest();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.weiquan_market_detail_title);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        // Pulling is off, so the only way to reload is the empty view's error click, which reaches
        // onClick.
        refreshView.setPullToRefreshEnabled(false);
        ListView listView = refreshView.getRefreshableView();

        // Inflated without a parent; addHeaderView attaches it below.
        mHeaderView = View.inflate(this, R.layout.weiquan_market_detail_header, null);
        mHeaderView.findViewById(R.id.market_detail_buy).setOnClickListener(this);
        // The recommended items scroll sideways in their own RecyclerView inside the header's
        // container, so they don't mix with the list's vertical comment rows.
        RecyclerView recyclerView = new RecyclerView(this);
        ((ViewGroup) mHeaderView.findViewById(R.id.market_detail_recommend)).addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecommendAdapter = new MarketRecommendAdapter(this);
        mRecommendAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mRecommendAdapter);
        // With false the header is not selectable, so taps on it are not list item clicks; on
        // older platforms a header must be added before setAdapter, which is why this comes first.
        listView.addHeaderView(mHeaderView, null, false);

        mCommentAdapter = new QuanCommentAdapter(this);
        listView.setAdapter(mCommentAdapter);
    }

    private void sendRequest() {
        String userId = AppContext.getInstance().getCurrentUserId();
        // Loading shows until the detail answer arrives; both requests go out at once, and a retry
        // sends both again.
        mEmptyView.showLoading();
        mRequest.addRequest(new WeiQuanRequest.GetMarketDetailRequest(userId, marketId, TAG),
                new JsonTask(TASK_DETAIL, "market_detail", this));
        mRequest.addRequest(new WeiQuanRequest.QuanAllCommentRequest(userId, marketId, TAG),
                new JsonTask(TASK_COMMENTS, "result_comments", this));
    }

    /**
     * Fills every header view from the detail, e.g. a c_price of 39 shows as "￥39", and passes the
     * recommend list to the sideways adapter; this is the only place the loading state turns into
     * content.
     */
    private void updateDetail(MarketDetail detail) {
        mDetail = detail;
        GlideUtils.updateImage(this, detail.getCover_img(), (ImageView) mHeaderView.findViewById(R.id.market_detail_image));
        ((TextView) mHeaderView.findViewById(R.id.market_detail_title)).setText(detail.getTitle());
        ((TextView) mHeaderView.findViewById(R.id.market_detail_price)).setText("￥" + detail.getC_price());
        ((TextView) mHeaderView.findViewById(R.id.market_detail_buy_count)).setText(
                getString(R.string.weiquan_market_item_buy, detail.getWantbuy_count()));
        ((TextView) mHeaderView.findViewById(R.id.market_detail_text)).setText(detail.getText());
        ((TextView) mHeaderView.findViewById(R.id.market_detail_comment_count)).setText(
                getString(R.string.weiquan_market_item_comment, detail.getComment_count()));
        mRecommendAdapter.setDataList(detail.getRecommend());
        mRecommendAdapter.notifyDataSetChanged();
        mEmptyView.showContent();
    }

    @Override
    public void onClick(View v) {
        // The buy button opens the item's buy_url through JumpUtils; the only other view with this
        // listener is the empty view's error click, so any other source reloads detail and
        // comments together.
        if (v.getId() == R.id.market_detail_buy) {
            JumpUtils.startTaoBaoAction(this, mDetail.getBuy_url());
        } else {
            sendRequest();
        }
    }

    @Override
    public void onItemClick(View v) {
        // Each recommended item's view carries its MarketBean as tag; tapping it opens a new
        // detail screen for that id.
        JumpUtils.startMarketDetailAction(this, ((MarketBean) v.getTag()).getId());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String taskName, Result result) {
        // A failed comments answer is ignored: the list keeps what it had and the empty view is
        // left alone.
        if (TASK_COMMENTS.equals(taskName)) {
            if (result.isSuccess()) {
                mCommentAdapter.setItems((List<CommentModel>) result.getData());
                mCommentAdapter.notifyDataSetChanged();
            }
        } else if (result.isSuccess() && result.getData() != null) {
            updateDetail((MarketDetail) result.getData());
        } else {
            mEmptyView.showError();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Only a failed detail request turns the screen to the error state; a failed comments
        // request changes nothing.
        if (TASK_DETAIL.equals(taskName)) {
            mEmptyView.showError();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity goes, so no late answer reaches its
        // views.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }
}

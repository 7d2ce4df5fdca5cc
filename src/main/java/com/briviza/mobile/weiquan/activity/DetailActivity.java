/*
 * Shows one say above its comments in a pull-to-refresh list. The say's parts are drawn once into
 * a plain LinearLayout header by calling QuanDetailAdapter.getView for each item, while the list's
 * own adapter holds the comments. Loading is chained: onRefresh fetches the detail, updateDetail
 * stores it in mDetail, resets to page 1 and fetches comments, and further pages are asked for
 * when the list comes to rest on its last row while isLoadMore is set. All requests go through one
 * controller tagged with TAG, and replies are told apart by task name in onSuccess and onFailure.
 */
package com.briviza.mobile.weiquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanCommentAdapter;
import com.briviza.mobile.weiquan.adapter.QuanDetailAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.CommentModel;
import com.briviza.mobile.weiquan.bean.QuanImgItem;
import com.briviza.mobile.weiquan.bean.QuanItemDetail;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.constants.Config;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.ShowGiveDialog;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A say: its parts, likes and rewards (QuanDetailAdapter, as the list's header) over its comments
 * (QuanCommentAdapter, paged). Like/unlike, comment (reloads on the comment screen's result),
 * reward and, for the author, delete.
 */
public class DetailActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, ShowGiveDialog.OnItemSelectedListener {
    /**
     * These task names travel with each JsonTask and come back in onSuccess and onFailure. Like,
     * unlike and reward all share TASK_CHANGE because every one of them ends in a reload of the
     * say.
     */
    private static final String TASK_DETAIL = "detail";
    private static final String TASK_COMMENTS = "comments";
    private static final String TASK_DELETE = "delete";
    private static final String TASK_CHANGE = "change";

    private String sayId;
    /**
     * Null until the first detail reply arrives. onClick ignores every action button until then,
     * and its circle id is used by all later requests.
     */
    private QuanItemDetail mDetail;
    /**
     * The 1-based comment page to fetch next. It is reset to 1 for each new detail and after a
     * comment is posted.
     */
    private int mPageNo = 1;
    /**
     * Set when the last page came back non-empty, so reaching the end may fetch another page. It
     * is cleared while a page is in flight so that one scroll cannot request twice.
     */
    private boolean isLoadMore;

    private UIToolBar mToolBar;
    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private LinearLayout mHeaderView;
    private View mLoadView;
    private TextView mLikeBtn;
    private QuanDetailAdapter mDetailAdapter;
    private QuanCommentAdapter mCommentAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_detail_layout);

        sayId = getIntent().getStringExtra("sayId");
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        onRefresh();
    }

    private void ensureUi() {
        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        mToolBar.setButtonText(R.string.weiquan_delete);
        mToolBar.setOtherClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        mRefreshView.setOnRefreshListener(this);
        ListView listView = mRefreshView.getRefreshableView();
        mHeaderView = new LinearLayout(this);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        // The header is an ordinary LinearLayout filled in updateDetail, so the list's single
        // adapter can be the comment adapter; passing false makes it unselectable.
        listView.addHeaderView(mHeaderView, null, false);
        // The footer holds a loading indicator that stays hidden until a further comment page is
        // requested.
        View footer = View.inflate(this, R.layout.weiquan_loading_layout, null);
        mLoadView = footer.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        listView.addFooterView(footer, null, false);
        mDetailAdapter = new QuanDetailAdapter(this);
        mCommentAdapter = new QuanCommentAdapter(this);
        // Header and footer are added before setAdapter, as older ListView versions require.
        listView.setAdapter(mCommentAdapter);
        listView.setOnScrollListener(this);
        mLikeBtn = (TextView) findViewById(R.id.detail_like_btn);
        mLikeBtn.setOnClickListener(this);
        findViewById(R.id.detail_comment_btn).setOnClickListener(this);
        findViewById(R.id.detail_give_btn).setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The say is asked with the app's circle; its own circle comes with it for the later calls.
        mRequest.addRequest(new WeiQuanRequest.QuanDetailRequest(AppContext.getInstance().getCurrentUserId(), Config.getQuanId(), sayId, TAG),
                new JsonTask(TASK_DETAIL, JsonUtils.RESULT_TYPE_COMMENT_DETAIL, this));
    }

    /**
     * Reads mDetail's circle id, so a detail must have arrived before this is called.
     */
    private void loadComments() {
        mRequest.addRequest(new WeiQuanRequest.QuanCommentRequest(AppContext.getInstance().getCurrentUserId(), mDetail.getQuan_id(), sayId,
                mPageNo + "", TAG), new JsonTask(TASK_COMMENTS, JsonUtils.RESULT_TYPE_COMMENTS, this));
    }

    /**
     * Applies a detail reply. The delete button shows only when the say's author is the current
     * user, the image URLs are collected for the header adapter, the header views are rebuilt, and
     * comments restart at page 1.
     */
    private void updateDetail(QuanItemDetail detail) {
        mDetail = detail;
        mToolBar.setTitle(detail.getTitle());
        mToolBar.showOtherButton(detail.getUser_id().equals(AppContext.getInstance().getCurrentUserId()));
        List<String> images = new ArrayList<String>();
        for (QuanImgItem item : detail.getContents()) {
            // Parts of type 2 contribute an image URL: the 640x640 version when present, otherwise
            // the source.
            if (item.getType() == 2) {
                images.add(TextUtils.isEmpty(item.getS640x640()) ? item.getSource() : item.getS640x640());
            }
        }
        mDetailAdapter.setItems(detail.getContents());
        mDetailAdapter.setImageList(images);
        mDetailAdapter.setQuanAddTime(detail.getAdd_time());
        mDetailAdapter.setRewardText(detail.getReward_text());
        mDetailAdapter.setUsers(detail.getLike_list());
        // The header is rebuilt from scratch on every detail. Each getView gets a null
        // convertView, so each part receives a fresh view.
        mHeaderView.removeAllViews();
        for (int i = 0; i < mDetailAdapter.getCount(); i++) {
            mHeaderView.addView(mDetailAdapter.getView(i, null, mHeaderView));
        }
        // The button is selected exactly when is_like is "1"; onClick checks the same value to
        // choose unlike over like.
        mLikeBtn.setSelected("1".equals(detail.getIs_like()));
        mLikeBtn.setText("赞 " + detail.getLike_count());
        mEmptyView.showContent();
        mPageNo = 1;
        loadComments();
    }

    /**
     * Page 1 replaces the list and later pages append to it. A null or empty page clears
     * isLoadMore, which stops further page requests until a new detail or comment resets paging;
     * the footer is hidden in every case.
     */
    private void updateComments(List<CommentModel> comments) {
        if (mPageNo == 1) {
            mCommentAdapter.clearAll();
        }
        isLoadMore = comments != null && comments.size() > 0;
        mLoadView.setVisibility(View.GONE);
        mCommentAdapter.addItems(comments);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * The checks run in order. The empty view's retry works before any detail exists. Every other
     * button waits for mDetail, then requires a login and opens the login screen without one. The
     * final branch is the toolbar's other button, which deletes the say and is shown only to its
     * author.
     */
    @Override
    public void onClick(View v) {
        String userId = AppContext.getInstance().getCurrentUserId();
        if (v == mEmptyView) {
            onRefresh();
        } else if (mDetail == null) {
            return;
        } else if (!AppContext.getInstance().isLogin()) {
            JumpUtils.startLoginAction(this);
        } else if (v == mLikeBtn) {
            // An is_like of "1" picks the unlike request and anything else picks the like request,
            // which also carries the author's id.
            mRequest.addRequest("1".equals(mDetail.getIs_like())
                    ? new WeiQuanRequest.DelQuanLikeRequest(userId, mDetail.getQuan_id(), sayId, TAG)
                    : new WeiQuanRequest.AddQuanLikeRequest(userId, mDetail.getQuan_id(), sayId, mDetail.getUser_id(), TAG),
                    new JsonTask(TASK_CHANGE, "", this));
        } else if (v.getId() == R.id.detail_comment_btn) {
            JumpUtils.startCommentAction(this, mDetail.getQuan_id(), sayId, mDetail.getUser_id());
        } else if (v.getId() == R.id.detail_give_btn) {
            ShowGiveDialog dialog = new ShowGiveDialog(this, mDetail.getNick_name(), mDetail.getGive());
            dialog.setOnItemSelectedListener(this);
            dialog.show();
        } else {
            mRequest.addRequest(new WeiQuanRequest.DelQuanDetailRequest(userId, mDetail.getQuan_id(), sayId, TAG),
                    new JsonTask(TASK_DELETE, "", this));
        }
    }

    @Override
    public void onItemSelected(int score) {
        // The score chosen in the dialog goes out as a reward from the current user to the say's
        // author, and the reply triggers a reload under TASK_CHANGE.
        mRequest.addRequest(new WeiQuanRequest.RewardRequest(AppContext.getInstance().getCurrentUserId(), mDetail.getUser_id(), sayId,
                score + "", TAG), new JsonTask(TASK_CHANGE, "", this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful return from the comment screen, only the comments are reloaded from page
        // 1; the say itself is not fetched again.
        if (requestCode == 1500 && resultCode == RESULT_OK) {
            mPageNo = 1;
            loadComments();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row visible; getCount includes the header
        // and footer, so that row is the footer. isLoadMore is cleared before the request, so
        // further idle events do nothing until the reply arrives.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && isLoadMore) {
            isLoadMore = false;
            mPageNo++;
            mLoadView.setVisibility(View.VISIBLE);
            loadComments();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        // Pending tagged requests are dropped, so no reply reaches the destroyed screen.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // Every reply ends the pull-to-refresh animation, whichever task it belongs to.
        mRefreshView.onRefreshComplete();
        if (!result.isSuccess()) {
            // Only a failed detail switches to the error view; a failed comment page, like, reward
            // or delete just shows the server's message.
            if (TASK_DETAIL.equals(taskName)) {
                mEmptyView.showError();
            }
            Toaster.show(this, result.getMessage());
        } else if (TASK_DETAIL.equals(taskName)) {
            updateDetail((QuanItemDetail) result.getData());
        } else if (TASK_COMMENTS.equals(taskName)) {
            // Unchecked cast: the comments task is parsed with RESULT_TYPE_COMMENTS into a list.
            updateComments((List<CommentModel>) result.getData());
        } else if (TASK_DELETE.equals(taskName)) {
            Toaster.show(this, "已删除");
            finish();
        } else {
            // A like, unlike or reward changes the likes and the reward line: the say is read again.
            onRefresh();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Also hides the footer, in case the failed request was a later comment page.
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        if (TASK_DETAIL.equals(taskName)) {
            mEmptyView.showError();
        } else {
            // For example, a failed page 3 sets mPageNo back to 2 and re-arms isLoadMore, so the
            // next scroll to the end increments it to 3 again. A failed page 1 is left as it is.
            if (TASK_COMMENTS.equals(taskName) && mPageNo > 1) {
                // The failed page is asked again on the next scroll.
                mPageNo--;
                isLoadMore = true;
            }
            Toaster.show(this, "网络错误，请稍后重试");
        }
    }
}

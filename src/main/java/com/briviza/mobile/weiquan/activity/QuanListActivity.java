/*
 * Shows one circle from the "quanId" extra. A detail request fills the header, the follow label
 * and a QuanPagerAdapter built from the circle's nav tags, with the empty view showing loading,
 * error or content. The follow button sends an add or delete notice request chosen by isCare, and
 * only a successful answer flips that state. Every view except the retry button sends a logged-out
 * user to login. A comment result (request 1500) refreshes the current tag page, and every request
 * carries TAG, so onDestroy cancels them all.
 */
package com.briviza.mobile.weiquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanPagerAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanDetail;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.fragment.DetailFragment;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.UIToolBar;
import com.briviza.mobile.weiquan.widget.UIViewPager;

/**
 * A circle's page: its details and follow button, and one DetailFragment page per nav tag; the
 * post button opens publishing with the circle's tags.
 */
public class QuanListActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback {
    /**
     * The task names route each answer in onSuccess and onFailure; TASK_DETAIL drives the empty
     * view, while TASK_FOLLOW only toggles the label or shows a toast.
     */
    private static final String TASK_DETAIL = "detail";
    private static final String TASK_FOLLOW = "follow";

    /**
     * This id goes into every request and into the pager adapter.
     */
    private String quanId;
    /**
     * Stays null until the first successful detail answer; the post button does nothing until
     * then, because the publish page needs its tags.
     */
    private QuanDetail mDetail;
    /**
     * Local copy of the follow state: it picks between the add and the delete request, and it
     * changes only after the server accepts one.
     */
    private boolean isCare;

    private UIToolBar mToolBar;
    private EmptyView mEmptyView;
    private Button mFollowBtn;
    private UIViewPager mViewPager;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_quan_list_layout);

        quanId = getIntent().getStringExtra("quanId");
        // Every request added here is built with TAG, so the single cancelAll(TAG) in onDestroy
        // drops them all.
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        // Runs after ensureUi because sendRequest uses mEmptyView.
        sendRequest();
    }

    private void ensureUi() {
        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        mToolBar.showPostButton(0);
        mToolBar.setOnPostClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        // A tap on the error state is routed to onClick's first branch, which sends the detail
        // request again.
        mEmptyView.setOnErrorClickListener(this);
        mFollowBtn = (Button) findViewById(R.id.quan_follow_btn);
        mFollowBtn.setOnClickListener(this);
        mViewPager = (UIViewPager) findViewById(R.id.quan_pager);
    }

    private void sendRequest() {
        mEmptyView.showLoading();
        // The detail result type makes result.getData() a QuanDetail, which onSuccess casts.
        mRequest.addRequest(new WeiQuanRequest.QuanInfoRequest(AppContext.getInstance().getCurrentUserId(), quanId, TAG),
                new JsonTask(TASK_DETAIL, JsonUtils.RESULT_TYPE_DETAIL, this));
    }

    private void updateDetail(QuanDetail detail) {
        mDetail = detail;
        mToolBar.setTitle(detail.getName());
        ((TextView) findViewById(R.id.quan_intr)).setText(detail.getIntr());
        ((TextView) findViewById(R.id.quan_count)).setText("帖子 " + detail.getSay_count());
        GlideUtils.updateImage(this, detail.getLogo(), (ImageView) findViewById(R.id.quan_logo));
        // Only the exact string "1" counts as followed; any other value, null included, shows the
        // plain follow label.
        updateFollow("1".equals(detail.getIs_care()));

        // A new adapter is built on each successful detail load, so a retry replaces the old
        // pages. It is configured before setAdapter so the first pages get the id, style and tags.
        QuanPagerAdapter adapter = new QuanPagerAdapter(getSupportFragmentManager(), QuanPagerAdapter.QUAN_TYPE_DETAIL);
        adapter.setQuanId(quanId);
        adapter.setQuanStyle(detail.getSay_list_type());
        adapter.setDataList(detail.getNav_tags());
        mViewPager.setAdapter(adapter);
        mEmptyView.showContent();
    }

    private void updateFollow(boolean care) {
        isCare = care;
        mFollowBtn.setText(care ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // Retry is checked before the login test, so a logged-out user can still reload the
        // circle.
        if (v == mEmptyView) {
            sendRequest();
        } else if (!AppContext.getInstance().isLogin()) {
            // Reached by the follow or post button while logged out.
            JumpUtils.startLoginAction(this);
        } else if (v == mFollowBtn) {
            String userId = AppContext.getInstance().getCurrentUserId();
            // Followed means a delete request, otherwise an add request. The empty result type is
            // enough because onSuccess reads only success and message for this task.
            mRequest.addRequest(isCare ? new WeiQuanRequest.DelUserNoticeRequest(userId, quanId, TAG)
                    : new WeiQuanRequest.AddUserNoticeRequest(userId, quanId, TAG), new JsonTask(TASK_FOLLOW, "", this));
        } else if (mDetail != null) {
            JumpUtils.startPublishAction(this, quanId, mDetail.getTags());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A comment sent from a row (request 1500): the shown tag page is read again.
        if (requestCode == 1500 && resultCode == RESULT_OK && mViewPager.getAdapter() != null) {
            ((DetailFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem())).onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending answers are cancelled before super.onDestroy, so no callback reaches the views
        // after this point.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // A refused detail load also switches to the error view so it can be retried, and the
        // server message is shown for both tasks.
        if (!result.isSuccess()) {
            if (TASK_DETAIL.equals(taskName)) {
                mEmptyView.showError();
            }
            Toaster.show(this, result.getMessage());
        } else if (TASK_DETAIL.equals(taskName)) {
            updateDetail((QuanDetail) result.getData());
        } else {
            // A follow success flips the local state without reloading the detail. For example,
            // isCare true sends the delete request, and success calls updateFollow(false), which
            // shows the plain label.
            updateFollow(!isCare);
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // A network failure gives the detail load a retryable error view; a follow failure only
        // shows a toast and leaves isCare unchanged.
        if (TASK_DETAIL.equals(taskName)) {
            mEmptyView.showError();
        } else {
            Toaster.show(this, "网络错误，请稍后重试");
        }
    }
}

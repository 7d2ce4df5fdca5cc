/*
 * Shows the circles the user follows, or first runs the one-key check-in when the intent extra
 * "title" is 1001. onClick serves as both the first load and the EmptyView's retry, and it sends
 * either the check-in or the list request. Any answer that is not the list (the check-in or an
 * unfollow) shows its message, closes opened rows and reloads the list. The EmptyView switches
 * between loading, error, empty and content.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MyQuanAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.UserQuanBean;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.UIToolBar;
import com.briviza.mobile.weiquan.widget.swipeview.SwipeListView;

/**
 * The user's circles (title 1000), a swipe on a row opens its unfollow button; with title 1001 the
 * one-key check-in first, its result shown, then the circles.
 */
public class UserQuanActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback {
    /**
     * Only this value selects the check-in; every other title, the default 1000 included, shows
     * just the list.
     */
    private static final int TITLE_ONE_KEY_CHECK = 1001;
    /**
     * This is the only task name onSuccess compares; "check" and "unfollow" share the other
     * branch.
     */
    private static final String TASK_LIST = "list";

    private int mTitle;
    private EmptyView mEmptyView;
    private SwipeListView mListView;
    private MyQuanAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_user_quan_layout);
        mTitle = getIntent().getIntExtra("title", 1000);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        // Starts the first load through onClick, which never reads its view, so null is fine here.
        onClick(null);
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(mTitle == TITLE_ONE_KEY_CHECK
                ? R.string.weiquan_one_key_check_title : R.string.weiquan_user_quan_title);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        mListView = (SwipeListView) findViewById(R.id.user_quan_listview);
        mAdapter = new MyQuanAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /** The first load, and retry: the check-in (again: the server tells if it was done today), or the circles. */
    @Override
    public void onClick(View v) {
        // The loading state is shown again on each retry from the error or empty view.
        mEmptyView.showLoading();
        if (mTitle == TITLE_ONE_KEY_CHECK) {
            mRequest.addRequest(new WeiQuanRequest.OneKeyCheckRequest(AppContext.getInstance().getCurrentUserId(), TAG),
                    new JsonTask("check", "", this));
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // Always asks for page "1"; this screen has no paging.
        mRequest.addRequest(new WeiQuanRequest.GetUserQuanRequest(AppContext.getInstance().getCurrentUserId(), "1", TAG),
                new JsonTask(TASK_LIST, JsonUtils.RESULT_TYPE_USER_QUAN, this));
    }

    /** The unfollow button behind a row (android:onClick of weiquan_myquan_list_item). */
    public void onUnfollowClick(View v) {
        // getPositionForView counts header rows, so subtracting them gives the adapter index. For
        // example, with one header, a button in list position 2 maps to item 1.
        QuanModel model = mAdapter.getItem(mListView.getPositionForView(v) - mListView.getHeaderViewsCount());
        mRequest.addRequest(new WeiQuanRequest.DelUserNoticeRequest(AppContext.getInstance().getCurrentUserId(),
                model.getQuan_id(), TAG), new JsonTask("unfollow", "", this));
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // isSuccess is not checked here, so the message is shown and the list reloaded whether the
        // action succeeded or not.
        if (!TASK_LIST.equals(taskName)) {
            // The check-in or unfollow: its message, then the circles as they are now.
            Toaster.show(this, result.getMessage());
            // Closes any row left swiped open, so it does not stay open over the reloaded list.
            mListView.closeOpenedItems();
            sendRequest();
        } else if (!result.isSuccess()) {
            // The error view's click goes back to onClick and retries.
            mEmptyView.showError();
        } else {
            // setItems replaces the old items, and notifyDataSetChanged then redraws the list.
            mAdapter.setItems(((UserQuanBean) result.getData()).getQuanList());
            mAdapter.notifyDataSetChanged();
            // With no circles, the empty view is shown; its click also reloads through onClick.
            if (mAdapter.getCount() == 0) {
                mEmptyView.showEmpty();
            } else {
                mEmptyView.showContent();
            }
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Any failure, including a failed check-in or unfollow, replaces the list with the error
        // view.
        mEmptyView.showError();
    }

    @Override
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }
}

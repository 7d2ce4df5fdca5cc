package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.PersonalAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.CircleImageView;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * A user's page (userId): the user, the user's says a page at a time, and a letter to the user,
 * which a logged-out reader is sent to login for.
 */
public class PersonalActivity extends SwipeBackActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, VolleyCallback {
    private static final String TASK_USER = "user";
    private static final String TASK_SAYS = "says";
    private static final String TASK_LETTER = "letter";

    private String userId;
    private int mPageNo = 1;
    private boolean isLoadMore;

    private UIToolBar mToolBar;
    private CircleImageView mAvatarView;
    private TextView mNameView;
    private TextView mSignView;
    private EditText mLetterText;
    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private View mLoadView;
    private PersonalAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_personal_layout);

        userId = getIntent().getStringExtra("userId");
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        sendUserRequest();
        onRefresh();
    }

    private void ensureUi() {
        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        mAvatarView = (CircleImageView) findViewById(R.id.personal_avatar);
        mNameView = (TextView) findViewById(R.id.personal_name);
        mSignView = (TextView) findViewById(R.id.personal_signature);
        mLetterText = (EditText) findViewById(R.id.personal_letter_text);
        findViewById(R.id.personal_letter_send).setOnClickListener(this);

        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);

        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        mRefreshView.setOnRefreshListener(this);
        ListView listView = mRefreshView.getRefreshableView();
        listView.setOnScrollListener(this);
        View footerView = View.inflate(this, R.layout.weiquan_loading_layout, null);
        mLoadView = footerView.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
        mAdapter = new PersonalAdapter(this);
        listView.setAdapter(mAdapter);
    }

    private void sendUserRequest() {
        mRequest.addRequest(new WeiQuanRequest.GetUserInfoRequest(userId, "", TAG),
                new HandleTask(TASK_USER, JsonUtils.RESULT_TYPE_LOGIN, this));
    }

    private void sendRequest() {
        String user_id = AppContext.getInstance().getUserId_2();
        mRequest.addRequest(new WeiQuanRequest.GetUserSayRequest(user_id, userId, mPageNo + "", TAG),
                new HandleTask(TASK_SAYS, JsonUtils.RESULT_TYPE_SAY_LIST, this));
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.personal_letter_send) {
            // Retry: the user again if not shown yet, and the page that failed.
            if (mNameView.length() == 0) {
                sendUserRequest();
            }
            mEmptyView.showLoading();
            sendRequest();
        } else if (!AppContext.getInstance().isLogin()) {
            JumpUtils.startLoginAction(this);
        } else {
            mRequest.addRequest(new WeiQuanRequest.SendUserLetterRequest(AppContext.getInstance().getUserId_2(),
                    userId, mLetterText.getText().toString()), new HandleTask(TASK_LETTER, "", this));
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        if (TASK_LETTER.equals(taskName)) {
            Toaster.show(this, result.getMessage());
            if (result.isSuccess()) {
                mLetterText.setText("");
            }
        } else if (TASK_USER.equals(taskName)) {
            if (result.isSuccess()) {
                User user = (User) result.getData();
                mToolBar.setTitle(user.getNick_name());
                mNameView.setText(user.getNick_name());
                mSignView.setText(user.getSignature());
                GlideUtils.updateAvatar(user.getUser_face(), mAvatarView);
            } else {
                Toaster.show(this, result.getMessage());
            }
        } else {
            mRefreshView.onRefreshComplete();
            if (result.isSuccess()) {
                updateList((List<QuanItemModel>) result.getData());
            } else {
                mEmptyView.showError();
            }
        }
    }

    /** A first page replaces the rows, a later one is added; an empty page ends paging. */
    private void updateList(List<QuanItemModel> items) {
        if (mPageNo == 1) {
            mAdapter.clearAll();
        }
        mAdapter.addItems(items);
        mAdapter.notifyDataSetChanged();
        isLoadMore = items != null && items.size() > 0;
        mLoadView.setVisibility(View.GONE);
        if (mAdapter.getCount() == 0) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        if (TASK_LETTER.equals(taskName)) {
            Toaster.show(this, R.string.weiquan_letter_failed);
            return;
        }
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        mEmptyView.showError();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLoadMore
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoadMore = false;
            mPageNo++;
            mLoadView.setVisibility(View.VISIBLE);
            sendRequest();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    private static class HandleTask extends ResultTask {
        private final String type;

        public HandleTask(String taskName, String type, VolleyCallback callback) {
            super(taskName, callback);
            this.type = type;
        }

        @Override
        public Result doInBackground(String content) {
            return JsonUtils.parse(content, type);
        }
    }
}

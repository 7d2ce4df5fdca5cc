package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.RemindListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.RemindData;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * The user's reminders (likes of and replies to the user's says), newest first; a pull reloads.
 */
public class RemindActivity extends SwipeBackActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, VolleyCallback {
    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private RemindListAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        onRefresh();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.weiquan_remind_title);
        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        mRefreshView.setOnRefreshListener(this);
        ListView listView = mRefreshView.getRefreshableView();
        mAdapter = new RemindListAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        mEmptyView.showLoading();
        // "top" from id 0: every reminder.
        mRequest.addRequest(new WeiQuanRequest.GetNoticeRequest(AppContext.getInstance().getUserId_2(), false, "0"),
                new HandleListTask("", this));
    }

    @Override
    public void onClick(View v) {
        onRefresh();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        mRefreshView.onRefreshComplete();
        if (!result.isSuccess()) {
            mEmptyView.showError();
            return;
        }
        mAdapter.setItems((List<RemindData>) result.getData());
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getCount() == 0) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        mRefreshView.onRefreshComplete();
        mEmptyView.showError();
    }

    @Override
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    private static class HandleListTask extends ResultTask {

        public HandleListTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            return JsonUtils.parse(content, JsonUtils.RESULT_TYPE_REMIND);
        }
    }
}

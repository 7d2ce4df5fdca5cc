/*
 * Runs in one of two modes, fixed in onCreate by whether mTagId is set. In tag mode a ViewPager
 * shows the circle's tags; otherwise a pull-to-refresh list shows the home index with no back
 * button. onRefresh sends the request for the current mode, and the reply returns to onSuccess
 * under TASK_TYPE or TASK_INDEX, which either fills the index adapter or builds the pager. A
 * single EmptyView shows loading, content, empty or error for both modes, and clicking it simply
 * refreshes again.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanIndexAdapter;
import com.briviza.mobile.weiquan.adapter.QuanPagerAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.BaseActivity;
import com.briviza.mobile.weiquan.bean.QuanNewModel;
import com.briviza.mobile.weiquan.bean.QuanType;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.constants.IntentConstants;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.List;

/**
 * The launcher and the target of the MAIN_RECEIVE action: the home modules, or with push_type 1
 * and tagId the circle's tags in a pager with that tag selected.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, VolleyCallback {
    private static final String TASK_INDEX = "index";
    private static final String TASK_TYPE = "type";

    /**
     * Non-null only in tag mode; each mode check in this class is a null test on this field.
     */
    private String mTagId;
    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private ViewPager mViewPager;
    private QuanIndexAdapter mIndexAdapter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_main_layout);

        // A tag-list push that carries no tagId leaves mTagId null, so the screen falls back to
        // index mode.
        if (getIntent().getIntExtra("push_type", 0) == IntentConstants.PUSH_TYPE_TAG_LIST) {
            mTagId = getIntent().getStringExtra("tagId");
        }
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        onRefresh();
    }

    private void ensureUi() {
        UIToolBar toolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        toolBar.setTitle(R.string.app_name);
        toolBar.showPostButton(0);
        toolBar.showMoreButton(0);
        // In this screen the toolbar's post button opens search and its more button opens
        // settings.
        toolBar.setOnPostClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startSearchAction(MainActivity.this);
            }
        });
        toolBar.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startSettingAction(MainActivity.this);
            }
        });

        mEmptyView = (EmptyView) findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        mViewPager = (ViewPager) findViewById(R.id.weiquan_viewpager);
        // In tag mode the list is hidden and never wired up, so the empty view's clicks are what
        // trigger a reload.
        if (mTagId != null) {
            mRefreshView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            toolBar.hideBackButton();
            mIndexAdapter = new QuanIndexAdapter(this);
            ListView listView = mRefreshView.getRefreshableView();
            listView.setDividerHeight(0);
            listView.setAdapter(mIndexAdapter);
            mRefreshView.setOnRefreshListener(this);
            // The empty view is also handed the index adapter, in index mode only.
            mEmptyView.setAdapter(mIndexAdapter);
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh shows the loading state first; the reply then replaces it with content,
        // empty or error.
        mEmptyView.showLoading();
        if (mTagId != null) {
            mRequest.addRequest(new WeiQuanRequest.QuanTypeRequest(TAG), new JsonTask(TASK_TYPE, JsonUtils.RESULT_TYPE_CATEGORY, this));
        } else {
            String user_id = AppContext.getInstance().getCurrentUserId();
            mRequest.addRequest(new WeiQuanRequest.GetIndexDataRequest(user_id, TAG), new JsonTask(TASK_INDEX, JsonUtils.RESULT_TYPE_QUAN_INDEX, this));
        }
    }

    /**
     * Registered for the empty view's error and empty clicks, and both simply retry.
     */
    @Override
    public void onClick(View v) {
        onRefresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String taskName, Result result) {
        mRefreshView.onRefreshComplete();
        // A failed reply or one with null data shows the error view in either mode.
        if (!result.isSuccess() || result.getData() == null) {
            mEmptyView.showError();
        } else if (TASK_INDEX.equals(taskName)) {
            // Each index reply replaces the whole list.
            mIndexAdapter.setItems((List<QuanNewModel>) result.getData());
            mIndexAdapter.notifyDataSetChanged();
            mEmptyView.showContent();
        } else {
            // Any task name other than the index one is the tag reply, which is requested only in
            // tag mode, so mTagId is set here.
            updateTypes((List<QuanType>) result.getData());
        }
    }

    /** The tags as pages, the pushed tag's page selected. */
    private void updateTypes(List<QuanType> types) {
        // A new pager adapter is built for each reply and replaces the previous one.
        QuanPagerAdapter adapter = new QuanPagerAdapter(getSupportFragmentManager(), QuanPagerAdapter.QUAN_TYPE_LIST);
        adapter.setDataList(types);
        mViewPager.setAdapter(adapter);
        // The loop does not stop at the first match, so if several tags share the id the last one
        // is selected; if none matches, the pager stays on the page the new adapter starts on.
        for (int i = 0; i < types.size(); i++) {
            if (mTagId.equals(types.get(i).getId())) {
                mViewPager.setCurrentItem(i);
            }
        }
        // An empty tag list shows the empty view instead of a blank pager.
        if (types.isEmpty()) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // A transport failure stops the pull animation and shows the error view, whose click
        // retries through onClick.
        mRefreshView.onRefreshComplete();
        mEmptyView.showError();
    }

    @Override
    protected void onDestroy() {
        // Pending tagged requests are cancelled so their replies do not reach the destroyed
        // screen.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }
}

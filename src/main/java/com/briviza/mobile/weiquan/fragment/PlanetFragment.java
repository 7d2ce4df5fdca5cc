/*
 * Lists the circles under one tag with pull-to-refresh and paging on scroll. mPageNo counts pages,
 * isLoadMore allows one next-page request at a time, and each answer either replaces the adapter's
 * rows (page 1) or extends them. The empty view shows loading, empty, error or content, and
 * tapping its retry or empty state asks for the current page again. Requests carry a TAG built
 * from the tag id, which onDestroyView uses to cancel them, and tapping a row opens that circle.
 */
package com.briviza.mobile.weiquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.BaseFragment;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import java.util.List;

/**
 * One tag's page of the main screen: the tag's circles, a page at a time; a row opens the circle.
 */
public class PlanetFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, VolleyCallback {
    private String TAG;
    private String mTagId;
    private int mPageNo = 1;
    private boolean isLoadMore;

    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private View mLoadView;
    private QuanListAdapter mAdapter;
    private RequestManager.RequestController mRequest;

    public static PlanetFragment newInstance(String tagId) {
        PlanetFragment fragment = new PlanetFragment();
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weiquan_planet_layout, container, false);
        mTagId = getArguments().getString("tagId");
        // Built from the tag id so that each tag's page cancels its own requests; two pages with
        // the same tag id share it.
        TAG = "PlanetFragment" + mTagId;
        mRequest = RequestManager.queue().useBackgroundQueue();

        mEmptyView = (EmptyView) view.findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        mRefreshView = (PullToRefreshListView) view.findViewById(R.id.weiquan_listview);
        mRefreshView.setOnRefreshListener(this);
        ListView listView = mRefreshView.getRefreshableView();
        listView.setOnScrollListener(this);
        View footerView = inflater.inflate(R.layout.weiquan_loading_layout, listView, false);
        mLoadView = footerView.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        // The footer holds the loading view that shows while the next page is being asked for.
        listView.addFooterView(footerView, null, false);
        mAdapter = new QuanListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuanModel model = (QuanModel) parent.getItemAtPosition(position);
                JumpUtils.startQuanListAction(context, model.getQuan_id());
            }
        });
        onRefresh();
        return view;
    }

    private void sendRequest() {
        String user_id = AppContext.getInstance().getCurrentUserId();
        // The task name is empty because every answer here is a circle list.
        mRequest.addRequest(new WeiQuanRequest.QuanListRequest(user_id, mTagId, mPageNo + "", TAG),
                new JsonTask("", JsonUtils.RESULT_TYPE_LIST, this));
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        // A refresh shows loading over the list and asks for page 1.
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        // Retry asks the page that failed again.
        mEmptyView.showLoading();
        sendRequest();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String taskName, Result result) {
        mRefreshView.onRefreshComplete();
        // Hides the footer for every answer, including a refused one.
        mLoadView.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            // A refused answer leaves mPageNo and isLoadMore as they were. isLoadMore was cleared
            // when the page was asked for, so only a retry asks for it again.
            mEmptyView.showError();
            return;
        }
        List<QuanModel> items = (List<QuanModel>) result.getData();
        // An empty page ends paging; an empty first page shows the empty view.
        isLoadMore = items != null && !items.isEmpty();
        if (mPageNo == 1) {
            mAdapter.clearAll();
        }
        mAdapter.addItems(items);
        mAdapter.notifyDataSetChanged();
        // mAdapter's count leaves out the footer, so only real rows decide between the empty view
        // and the content.
        if (mAdapter.getCount() == 0) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        mEmptyView.showError();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // view.getCount includes the footer, so this holds once the footer is the last visible row
        // after scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && isLoadMore) {
            // Cleared first so that more scroll stops can't ask for the same page twice before its
            // answer arrives.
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
    public void onDestroyView() {
        // Cancels before super so that requests for views about to go are dropped first.
        mRequest.cancelAll(TAG);
        super.onDestroyView();
    }
}

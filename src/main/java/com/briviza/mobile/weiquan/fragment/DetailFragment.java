/*
 * Lists the says of one circle under one nav tag, sent as quanId and tagId in each
 * QuanItemsRequest, with pull-to-refresh, a loading footer and paging on scroll. mPageNo and
 * isLoadMore drive paging. A refresh resets to page 1, reaching the bottom while isLoadMore is
 * true asks for the next page, and each answer decides whether more pages follow. Like and unlike
 * requests share the callbacks with the list and are told apart by task name, while the row being
 * liked waits in mLikeItem until the answer arrives. Every request carries this fragment's TAG so
 * that onDestroyView can cancel them.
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
import com.briviza.mobile.weiquan.adapter.QuanItemAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.BaseFragment;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.QuanListModel;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import java.util.List;

/**
 * One nav tag's says of a circle (QuanItemsRequest), paged, in the circle's style; a row opens the
 * say, its like button likes or unlikes, its comment button opens commenting.
 */
public class DetailFragment extends BaseFragment implements View.OnClickListener, VolleyCallback,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final String TASK_LIST = "list";
    private static final String TASK_LIKE = "like";
    /**
     * identityHashCode makes the tag differ for each instance, so one fragment's cancelAll leaves
     * other fragments' requests alone.
     */
    private final String TAG = "DetailFragment@" + Integer.toHexString(System.identityHashCode(this));

    private String quanId;
    private String tagId;
    private int mPageNo = 1;
    private boolean isLoadMore;

    private EmptyView mEmptyView;
    private PullToRefreshListView mRefreshView;
    private View mLoadView;
    private QuanItemAdapter mAdapter;
    /**
     * Set just before a like or unlike request and read when that request answers.
     */
    private QuanItemModel mLikeItem;
    private RequestManager.RequestController mRequest;

    public static DetailFragment newInstance(String quanId, String style, String tagId) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("quanId", quanId);
        args.putString("style", style);
        args.putString("tagId", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list, container, false);
        quanId = getArguments().getString("quanId");
        tagId = getArguments().getString("tagId");
        mRequest = RequestManager.queue().useBackgroundQueue();

        mEmptyView = (EmptyView) view.findViewById(R.id.weiquan_empty_view);
        mEmptyView.setOnErrorClickListener(this);
        mEmptyView.setOnEmptyClickListener(this);
        mRefreshView = (PullToRefreshListView) view.findViewById(R.id.weiquan_listview);
        mRefreshView.setOnRefreshListener(this);
        ListView listView = mRefreshView.getRefreshableView();
        View footer = inflater.inflate(R.layout.weiquan_loading_layout, listView, false);
        mLoadView = footer.findViewById(R.id.weiquan_loading_view);
        mLoadView.setVisibility(View.GONE);
        // The footer is added with null data and can't be selected, so getItemAtPosition on it
        // gives null, which onItemClick checks.
        listView.addFooterView(footer, null, false);
        mAdapter = new QuanItemAdapter(getActivity());
        mAdapter.setQuanStyle(getArguments().getString("style"));
        mAdapter.setOnClickListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // Asks for page 1 as soon as the views exist.
        onRefresh();
        return view;
    }

    private void sendRequest() {
        mRequest.addRequest(new WeiQuanRequest.QuanItemsRequest(AppContext.getInstance().getCurrentUserId(), quanId,
                mPageNo + "", tagId, "", TAG), new JsonTask(TASK_LIST, JsonUtils.RESULT_TYPE_ITEMS, this));
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        sendRequest();
    }

    private void updateList(List<QuanItemModel> items) {
        if (mPageNo == 1) {
            // Page 1 replaces the list, and later pages are appended.
            mAdapter.clearAll();
        }
        // An empty or missing page stops paging, and the next answer sets this again.
        isLoadMore = items != null && items.size() > 0;
        mLoadView.setVisibility(View.GONE);
        mAdapter.addItems(items);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getListSize() == 0) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.showContent();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty or error view asks again for the current page number.
        if (v == mEmptyView) {
            sendRequest();
            return;
        }
        QuanItemModel item = (QuanItemModel) v.getTag();
        String userId = AppContext.getInstance().getCurrentUserId();
        // Row buttons carry their QuanItemModel as the tag. The comment button opens commenting,
        // and any other row view that reaches this point toggles the like.
        if (v.getId() == R.id.commentBtn) {
            JumpUtils.startCommentAction(getActivity(), quanId, item.getId(), item.getUser_id());
            return;
        }
        mLikeItem = item;
        // An is_like of "1" means the say is already liked, so the tap sends an unlike. The answer
        // is read only for its success flag and message.
        mRequest.addRequest("1".equals(item.getIs_like()) ? new WeiQuanRequest.DelQuanLikeRequest(userId, quanId, item.getId(), TAG)
                : new WeiQuanRequest.AddQuanLikeRequest(userId, quanId, item.getId(), item.getUser_id(), TAG), new JsonTask(TASK_LIKE, "", this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuanItemModel item = (QuanItemModel) parent.getItemAtPosition(position);
        if (item != null) {
            JumpUtils.startDetailAction(getActivity(), item.getId(), false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // view.getCount includes the footer, so this fires once the footer is the last visible row
        // after scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && isLoadMore) {
            // Cleared before sending so that further scroll stops don't ask for the same page
            // again; updateList sets it again from the answer.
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
        // Cancels this fragment's list and like requests so that no callback touches views that
        // are gone.
        mRequest.cancelAll(TAG);
        super.onDestroyView();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        if (TASK_LIKE.equals(taskName)) {
            // The like button shows the new state and count at once.
            if (result.isSuccess()) {
                // For example, is_like "0" with like_count "4" becomes "1" and "5", and an unlike
                // of "1" and "5" gives "0" and "4".
                boolean like = !"1".equals(mLikeItem.getIs_like());
                mLikeItem.setIs_like(like ? "1" : "0");
                mLikeItem.setLike_count(String.valueOf(Integer.parseInt(mLikeItem.getLike_count()) + (like ? 1 : -1)));
                mAdapter.notifyDataSetChanged();
            } else {
                Toaster.show(context, result.getMessage());
            }
            return;
        }
        // Ends the pull-to-refresh spinner whether the page was accepted or refused.
        mRefreshView.onRefreshComplete();
        if (result.isSuccess()) {
            updateList(((QuanListModel) result.getData()).getDataList());
        } else {
            mEmptyView.showError();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        if (TASK_LIKE.equals(taskName)) {
            Toaster.show(context, "网络错误，请稍后重试");
            return;
        }
        // Also hides the footer. mPageNo keeps the failed page, so a retry from the error view
        // asks for that page again.
        mRefreshView.onRefreshComplete();
        mLoadView.setVisibility(View.GONE);
        mEmptyView.showError();
    }
}

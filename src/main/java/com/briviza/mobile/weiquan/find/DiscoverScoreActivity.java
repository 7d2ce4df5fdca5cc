/*
 * Shows the current user's points records in a paged list. The first load and each later page ask
 * for the page numbered mPageNo, and each answer is added to the adapter as one page; the first
 * page is also handed to updateListData.
 */
package com.briviza.mobile.weiquan.find;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.briviza.mobile.weiquan.activity.ListActivity;
import com.briviza.mobile.weiquan.adapter.ScoreListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.UserScore;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;

import java.util.List;

/**
 * The logged-in user's points history, a page at a time; an empty page ends paging.
 */
public class DiscoverScoreActivity extends ListActivity {
	private ScoreListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate so that creatListAdapter already has an adapter to return if
		// the base class asks for it during its own setup.
		mAdapter = new ScoreListAdapter(this);
		super.onCreate(savedInstanceState);
		onRefresh();
	}

	@Override
	protected boolean isLoadMoreSelectable() {
		return true;
	}

	@Override
	protected ListAdapter creatListAdapter() {
		return mAdapter;
	}

	@Override
	protected void onCallLoadTask() {
		String user_id = AppContext.getInstance().getCurrentUserId();
		// The user id is read at each request, and the page number goes as text, so page 3 is sent
		// as "3".
		mRequest.addRequest(new WeiQuanRequest.GetScoreListRequest(user_id, "0", mPageNo + "", TAG),
				new JsonTask("", JsonUtils.RESULT_TYPE_USER_SCORE, this));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(String taskName, Result result) {
		super.onSuccess(taskName, result);
		// A refused answer becomes a null page, so addPage and updateListData get null instead of
		// a cast of data that isn't a record list.
		List<UserScore> items = result.isSuccess() ? (List<UserScore>) result.getData() : null;
		addPage(mAdapter, items);
		// Only the first page also updates the list data; later pages are only added.
		if (mPageNo == 1) {
			updateListData(items);
		}
		showLoadView();
	}
}

/*
 * Fills a ListActivity with the current user's reminders using one unpaged request. The base class
 * calls the hooks here: creatListAdapter supplies the list, onCallLoadTask sends the request, and
 * isLoadMoreData turns paging off. onSuccess lets the base run first and then hands the answer to
 * showPage.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.RemindListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;

/**
 * The user's reminders (likes of and replies to the user's says), newest first; a pull reloads.
 */
public class RemindActivity extends ListActivity {
    private RemindListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the adapter already exists whenever the base asks
        // creatListAdapter for it.
        mAdapter = new RemindListAdapter(this);
        super.onCreate(savedInstanceState);
        setToolBarTitle(getText(R.string.weiquan_remind_title));
        onRefresh();
    }

    @Override
    protected boolean isLoadMoreData() {
        // With paging off, each refresh is the single request below.
        return false;
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCallLoadTask() {
        // "top" from id 0: every reminder.
        mRequest.addRequest(new WeiQuanRequest.GetNoticeRequest(AppContext.getInstance().getCurrentUserId(), false, "0"),
                new JsonTask("", JsonUtils.RESULT_TYPE_REMIND, this));
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        super.onSuccess(taskName, result);
        // Runs after the base handler so the base's own handling of the answer comes first.
        showPage(mAdapter, result);
    }
}

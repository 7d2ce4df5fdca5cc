/*
 * Lists the current user's messages page by page. onCallLoadTask asks for page mPageNo, and each
 * answer goes through the base's onSuccess and then showPage into MessageListAdapter. A tapped row
 * reads its MessageData and opens the page of its friend_user_id.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.MessageListAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.MessageData;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * The user's letters, one row a friend, a page at a time; a row opens the friend's page.
 */
public class MessageActivity extends ListActivity implements AdapterView.OnItemClickListener {
    private MessageListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, since creatListAdapter returns it to the base.
        mAdapter = new MessageListAdapter(this);
        super.onCreate(savedInstanceState);
        setToolBarTitle(getText(R.string.weiquan_message_title));
        mListView.setOnItemClickListener(this);
        onRefresh();
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCallLoadTask() {
        // Each request carries the reader's id and the base's current page number as text.
        mRequest.addRequest(new WeiQuanRequest.GetMessageRequest(AppContext.getInstance().getCurrentUserId(), mPageNo + ""),
                new JsonTask("", JsonUtils.RESULT_TYPE_MESSAGE, this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the list's adapter, so header rows don't shift the row.
        MessageData data = (MessageData) parent.getItemAtPosition(position);
        JumpUtils.startPersonAction(this, data.getFriend_user_id());
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        super.onSuccess(taskName, result);
        showPage(mAdapter, result);
    }
}

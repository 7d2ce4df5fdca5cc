/*
 * Lists the says the current user likes, one page at a time. It builds on ListActivity, whose
 * members mListView, mRequest and mPageNo are used here. This class supplies the adapter and the
 * request for page mPageNo, and hands each answer to showPage.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanItemAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * The says the user likes, latest like first, a page at a time; a row opens the say.
 */
public class UserLikeActivity extends ListActivity implements AdapterView.OnItemClickListener {
    private QuanItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter is created before super.onCreate, so creatListAdapter has something to
        // return if the base asks for it during its own onCreate.
        mAdapter = new QuanItemAdapter(this);
        super.onCreate(savedInstanceState);
        setToolBarTitle(getText(R.string.weiquan_user_like_title));
        mListView.setOnItemClickListener(this);
        onRefresh();
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCallLoadTask() {
        // The user id is "0" when logged out. The page number goes as a string, and the task name
        // is empty because this screen sends only one kind of request.
        mRequest.addRequest(new WeiQuanRequest.GetLikeSayListRequest(AppContext.getInstance().getCurrentUserId(), mPageNo + "", TAG),
                new JsonTask("", JsonUtils.RESULT_TYPE_SAY_LIST, this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition on the parent takes any header rows into account, so the position maps
        // to the right model.
        QuanItemModel model = (QuanItemModel) parent.getItemAtPosition(position);
        JumpUtils.startDetailAction(this, model.getId(), false);
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // The base handles the answer first, then showPage adds the page's items to mAdapter.
        super.onSuccess(taskName, result);
        showPage(mAdapter, result);
    }
}

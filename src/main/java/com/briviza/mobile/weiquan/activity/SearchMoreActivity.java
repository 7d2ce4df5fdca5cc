/*
 * Lists one kind of result for a word and pages it through the ListActivity base: onCallLoadTask
 * asks for the base's mPageNo. In onSuccess, page 1 clears the kind's adapter and any later page
 * appends to it. Load-more stays on until the kind's end flag reads "true". Only one of the two
 * adapters is built, chosen from the "stp" extra, and a tap opens a circle's page or a say's
 * detail.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.QuanItemAdapter;
import com.briviza.mobile.weiquan.adapter.QuanTypeAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.bean.QuanResult;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * One kind of a word's results (extras "word" and "stp": "1" says, "2" circles), paged: the next
 * page on reaching the end until the kind's is_end, pull to refresh, retry after an error.
 */
public class SearchMoreActivity extends ListActivity implements AdapterView.OnItemClickListener {
    private String mWord;
    /**
     * "2" selects circles; any other value, null included, selects says.
     */
    private String mType;

    private QuanTypeAdapter mQuanAdapter;
    private QuanItemAdapter mSayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mWord = getIntent().getStringExtra("word");
        mType = getIntent().getStringExtra("stp");
        // The adapter for the kind is built, and given the word to highlight, before
        // super.onCreate so creatListAdapter can return it.
        if (isQuan()) {
            mQuanAdapter = new QuanTypeAdapter(this);
            mQuanAdapter.setWords(mWord);
        } else {
            mSayAdapter = new QuanItemAdapter(this);
            mSayAdapter.setWords(mWord);
        }
        super.onCreate(savedInstanceState);
        setToolBarTitle(getString(isQuan() ? R.string.search_more_quan : R.string.search_more_say, mWord));
        mListView.setOnItemClickListener(this);
        onRefresh();
    }

    private boolean isQuan() {
        return "2".equals(mType);
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return isQuan() ? mQuanAdapter : mSayAdapter;
    }

    @Override
    protected void onCallLoadTask() {
        WeiQuanRequest.GetSearchResultRequest request = new WeiQuanRequest.GetSearchResultRequest(
                AppContext.getInstance().getCurrentUserId(), mWord, mType, mPageNo + "");
        mRequest.addRequest(request, new JsonTask("", JsonUtils.RESULT_TYPE_SEARCH_RESULT, this));
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        super.onSuccess(taskName, result);
        // A refused answer or one without data shows the error view, whose retry reloads.
        QuanResult data = result.isSuccess() ? (QuanResult) result.getData() : null;
        if (data == null) {
            mEmptyView.showError();
        } else if (isQuan()) {
            // A new first page replaces the list and later pages append: with mPageNo 2 the new
            // circles follow the first page's.
            if (mPageNo == 1) {
                mQuanAdapter.clearAll();
            }
            mQuanAdapter.addItems(data.getQuanList());
            mQuanAdapter.notifyDataSetChanged();
            // Paging continues unless the flag is exactly "true", so a missing flag keeps loading
            // more.
            setLoadMore(!"true".equals(data.getQuan_end()));
        } else {
            if (mPageNo == 1) {
                mSayAdapter.clearAll();
            }
            mSayAdapter.addItems(data.getSayList());
            mSayAdapter.notifyDataSetChanged();
            setLoadMore(!"true".equals(data.getSay_end()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that hold neither model do nothing when tapped.
        if (item instanceof QuanModel) {
            JumpUtils.startQuanListAction(this, ((QuanModel) item).getQuan_id());
        } else if (item instanceof QuanItemModel) {
            JumpUtils.startDetailAction(this, ((QuanItemModel) item).getId(), false);
        }
    }
}

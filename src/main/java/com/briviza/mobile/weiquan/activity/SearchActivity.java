/*
 * The search start page. It loads the hot words once, shows the stored history, and requests
 * suggestions on every text change, cancelling the previous lookup first. Hot words, history and
 * suggestions are all string adapters, so a tap searches the tapped text. A tapped suggestion is
 * first reported with its id. search() trims the word, rejects it if empty, stores it in history,
 * refreshes the list and opens the result page.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.SearchBean;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.SettingUtils;
import com.briviza.mobile.weiquan.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Search start: the hot words, suggestions while typing (a chosen one is counted by the server) and
 * the history SettingUtils keeps. A word opens SearchResultActivity; an empty one is refused.
 */
public class SearchActivity extends SwipeBackActivity implements VolleyCallback, TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Only these two tasks are handled in onSuccess; the report of a chosen suggestion uses an
     * empty name, so its answer is ignored.
     */
    private static final String TASK_KEYS = "keys";
    private static final String TASK_SUGGEST = "suggest";

    private EditText mEditText;
    private ListView mSuggestView;
    private ArrayAdapter<String> mHotAdapter;
    private ArrayAdapter<String> mHistoryAdapter;
    private ArrayAdapter<String> mSuggestAdapter;
    /**
     * Kept in the same order as mSuggestAdapter's rows, so a list position indexes both. It is
     * never null.
     */
    private List<SearchBean> mSuggests = new ArrayList<SearchBean>();
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_search_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();

        ensureUi();
        // The history comes from local storage and shows at once; the hot words arrive later from
        // the server.
        updateHistory();
        mRequest.addRequest(new WeiQuanRequest.GetSearchKeysRequest(),
                new JsonTask(TASK_KEYS, JsonUtils.RESULT_TYPE_SEARCH_KEY, this));
    }

    private void ensureUi() {
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_clear).setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.search_edit);
        mEditText.addTextChangedListener(this);
        mEditText.setOnEditorActionListener(this);

        mHotAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mSuggestAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        GridView hotView = (GridView) findViewById(R.id.search_hot_grid);
        hotView.setAdapter(mHotAdapter);
        hotView.setOnItemClickListener(this);
        ListView historyView = (ListView) findViewById(R.id.search_history_list);
        historyView.setAdapter(mHistoryAdapter);
        historyView.setOnItemClickListener(this);
        mSuggestView = (ListView) findViewById(R.id.search_suggest_list);
        mSuggestView.setAdapter(mSuggestAdapter);
        mSuggestView.setOnItemClickListener(this);
    }

    private void updateHistory() {
        mHistoryAdapter.clear();
        // clear then addAll replaces the list with what SettingUtils now stores.
        mHistoryAdapter.addAll(SettingUtils.getHistoryWords(this));
    }

    private void showSuggests(List<SearchBean> suggests) {
        // A null list becomes empty, so the adapter empties and the list is hidden.
        mSuggests = suggests != null ? suggests : new ArrayList<SearchBean>();
        mSuggestAdapter.clear();
        for (SearchBean bean : mSuggests) {
            mSuggestAdapter.add(bean.getWord());
        }
        mSuggestView.setVisibility(mSuggests.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void search(String word) {
        // Trimmed first, so a word of spaces is refused like an empty one.
        word = word.trim();
        if (TextUtils.isEmpty(word)) {
            Toaster.show(this, R.string.search_empty_word);
            return;
        }
        // The word is stored before the jump, so the history list is already updated on return.
        SettingUtils.storeHistoryWords(this, word);
        updateHistory();
        JumpUtils.startSearchResultAction(this, word);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_back) {
            finish();
        } else if (v.getId() == R.id.search_clear) {
            SettingUtils.clearHistoryWords(this);
            updateHistory();
        } else {
            // The remaining listener is the search button.
            search(mEditText.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter comes as key down and key up: one search per press.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            search(mEditText.getText().toString());
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A suggestion tap reports the word and its id to the server before searching; that answer
        // is ignored.
        if (parent == mSuggestView) {
            SearchBean bean = mSuggests.get(position);
            mRequest.addRequest(new WeiQuanRequest.AddSuggestRequest(bean.getWord(), bean.getId()),
                    new JsonTask("", "", this));
        }
        // Every adapter here holds plain strings, so the tapped item is the word itself, whichever
        // list it came from.
        search((String) parent.getItemAtPosition(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the suggestions of the latest text may arrive: earlier lookups are dropped.
        mRequest.cancelAll(TAG);
        String word = s.toString().trim();
        // Empty text clears and hides the suggestions instead of asking the server.
        if (word.length() == 0) {
            showSuggests(null);
        } else {
            // The request carries TAG, which is what lets the next change's cancelAll drop it.
            mRequest.addRequest(new WeiQuanRequest.GetSuggestRequest(TAG, word),
                    new JsonTask(TASK_SUGGEST, JsonUtils.RESULT_TYPE_SEARCH_SUGGEST, this));
        }
    }

    @Override
    protected void onDestroy() {
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String taskName, Result result) {
        if (!result.isSuccess()) {
            // A refused answer leaves the hot words and suggestions as they were.
            return;
        }
        if (TASK_KEYS.equals(taskName)) {
            mHotAdapter.clear();
            // addAll after clear, so a second answer would replace the hot words rather than add
            // to them.
            mHotAdapter.addAll((List<String>) result.getData());
        } else if (TASK_SUGGEST.equals(taskName)) {
            showSuggests((List<SearchBean>) result.getData());
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Without hot words or suggestions the word can still be typed and searched.
    }
}

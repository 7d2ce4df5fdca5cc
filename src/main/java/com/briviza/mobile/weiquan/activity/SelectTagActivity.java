/*
 * Turns the tag list from the "modelType" extra into a plain string list. The tag at the tapped
 * position is returned as the result and the page finishes. Pull-to-refresh is off and there is no
 * request: the list comes entirely from the intent.
 */
package com.briviza.mobile.weiquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanType;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the circle's tags (modelType); the tapped one goes back as the result "tag" (a QuanType)
 * for the caller's request 1000.
 */
public class SelectTagActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Same order as the names shown, so a row's position indexes this list.
     */
    private List<QuanType> tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_message_layout);

        // The serialized extra is cast to a QuanType list without a check.
        tags = (List<QuanType>) getIntent().getSerializableExtra("modelType");
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle("选择标签");
        List<String> names = new ArrayList<String>();
        for (QuanType tag : tags) {
            names.add(tag.getText());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.weiquan_listview);
        refreshView.setPullToRefreshEnabled(false);
        ListView listView = refreshView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((EmptyView) findViewById(R.id.weiquan_empty_view)).setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the QuanType itself, not its text.
        setResult(RESULT_OK, new Intent().putExtra("tag", tags.get(position)));
        finish();
    }
}

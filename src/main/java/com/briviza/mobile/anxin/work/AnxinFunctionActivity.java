/*
 * Lets the user pick a function from a two-level list and hands the chosen row back to the caller.
 * loadData reads top-level rows from tbl_function and, for each of them, the child rows in its
 * block of a hundred ids. onChildClick records the choice in SelectionState when the "function"
 * extra is "cover" or "search". It then sets RESULT_OK with the row as a "content" extra and
 * finishes.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnxinFunctionActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{
	
	private ImageButton backButton;
	private ExpandableListView listView;
	
	private List items;
	private ArrayList children;
	
	private FunctionExpandableAdapter adapter;
	
	private String function;
	private int type;
	
	private void initViews() {
		backButton = (ImageButton) findViewById(IdResources.function_back);
		listView = (ExpandableListView) findViewById(IdResources.function_listview);
		backButton.setOnClickListener(this);
	}
	
	private void loadData() {
		items = new ArrayList();
		// Groups are the functions with an id below 33; the list allocated just above is replaced
		// by the query result, which may be null.
		items = DatabaseHelper.queryList("select * from tbl_function where functionID < 33");
		children = new ArrayList();
		// children is built parallel to items by index, which the adapter and onChildClick rely on
		// to find a group's rows.
		if(items != null){
			for(int i=0; i<items.size();i++){
				int functionID = Integer.parseInt(((Map)items.get(i)).get("functionID") + "");
				if(functionID == 33){
					ArrayList strings = new ArrayList();
					children.add(strings);
				}else{
					// Children lie strictly between id*100 and (id+1)*100, so group 5 gets ids 501
					// to 599.
					List tags  = DatabaseHelper.queryList("select * from tbl_function where functionID > ? * 100 and functionID < (? + 1) *100",functionID,functionID);
					children.add(tags);
				}
			}
			
			// The adapter and both listeners are attached only when the group query returned a
			// list.
			adapter = new FunctionExpandableAdapter(AnxinFunctionActivity.this, items, children);
			listView.setAdapter(adapter);
			listView.setOnChildClickListener(this);
			this.listView.setOnGroupClickListener(this);
			
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == IdResources.function_back){
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.anxin_function);
		function = this.getIntent().getStringExtra("function");
		type = this.getIntent().getIntExtra("type", 0);
		initViews();
		loadData();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Any other function value leaves SelectionState unchanged, but the row is still returned
		// to the caller.
		if("cover".equals(function)){
			SelectionState.coverFunctionId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("functionID") + "";
		}else if("search".equals(function)){
			SelectionState.searchFunctionId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("functionID") + "";
		}
		
		Intent intent = new Intent();
		
		Bundle bundle=new Bundle();
		// The row is wrapped in SerializableMap so it can be stored as a Serializable bundle
		// extra.
		bundle.putSerializable("content", new SerializableMap((Map)((List)children.get(groupPosition)).get(childPosition)));
		intent.putExtras(bundle);
		
		this.setResult(RESULT_OK, intent);
		AnxinFunctionActivity.this.finish();
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		// Returning false lets the list expand or collapse the group in the usual way.
		return false;
	}
}

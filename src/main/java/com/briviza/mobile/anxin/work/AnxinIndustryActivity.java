/*
 * Lists the industries in tbl_industry that have a positive id, and returns the tapped row to the
 * caller as a "content" extra with RESULT_OK.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

public class AnxinIndustryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ImageButton backButton;
	private ListView listView;
	
	private IndustryAdapter adapter;
	private List industries;
	private int type;
	
	private void initViews(){
		backButton = (ImageButton) findViewById(IdResources.function_back);
		listView = (ListView) findViewById(IdResources.listView);
		backButton.setOnClickListener(this);
	}
	
	private void loadIndustries(){
		industries = DatabaseHelper.queryList("select * from tbl_industry " +
				"where industryID > 0;");
		if (industries == null) {
			finish();
		}
		adapter =  new IndustryAdapter(this, industries);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == IdResources.function_back){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.anxin_activity_industry);
		type = this.getIntent().getIntExtra("type", 0);
		// finish() does not end this method, so with type 0 the views are still set up and the
		// query still runs before the activity closes.
		if (type == 0) {
			finish();
		}
		initViews();
		loadIndustries();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		// The list position indexes industries directly, so the adapter has to show the rows in
		// query order.
		bundle.putSerializable("content", new SerializableMap((Map)industries.get(position)));
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		AnxinIndustryActivity.this.finish();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}

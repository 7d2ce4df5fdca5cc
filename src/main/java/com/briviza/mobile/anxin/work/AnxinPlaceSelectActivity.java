/*
 * Lets the user pick an area from a two-level list built from tbl_area and stores its id in one
 * SelectionState field chosen by the "mark" extra. loadAreas reads the top-level areas (id below
 * 100) and, for each, a child list in its block of a hundred ids; areas 1, 2 and 3 get empty child
 * lists instead. A child tap stores the id and finishes. A group tap does the same for areas 1 to
 * 4 and for a group whose child list is null. A "content" result with RESULT_OK is set when mark
 * is "subscribe" or type is 6, 7 or 10; otherwise the caller gets no result data.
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

public class AnxinPlaceSelectActivity extends Activity implements View.OnClickListener,
										ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{
	
	private ExpandableListView listView;
	private ImageButton backButton;
	
	/**
	 * Chooses the SelectionState field that receives the id: index, hometown, location, nowplace,
	 * area, registerplace or subscribe; any other value stores nothing.
	 */
	private String mark;
	
	private List areas;
	private ArrayList children;
	
	private AreaExpandableAdapter adapter;
	
    /**
     * Read from the intent with a default of 0; apart from a subscribe mark, only types 6, 7 and
     * 10 make a pick set a result.
     */
    private int type;
	/**
	 * One of the three type values, with 6 and 10, for which the picked row is returned as the
	 * "content" extra.
	 */
	private final int fixedType = 7;
	
	private void initViews(){
		backButton = (ImageButton) findViewById(IdResources.btn_back);
		backButton.setOnClickListener(this);
		listView = (ExpandableListView) findViewById(IdResources.expandableListView);
	}
	
	private void loadAreas(){
		areas = new ArrayList();
		// The list allocated just above is replaced by the query result; if that is null, children
		// stays empty.
		areas = DatabaseHelper.queryList("select * from tbl_area where areaID < 100");
		children = new ArrayList();
		if(areas != null){
			for(int i=0; i<areas.size();i++){
				int areaID = Integer.parseInt(((Map)areas.get(i)).get("areaID") + "");
				// Areas 1 to 3 get an empty list and no query, but still take a slot so that
				// children stays aligned with areas by index.
				if(areaID == 1 || areaID == 2 || areaID == 3){
					ArrayList strings = new ArrayList();
					children.add(strings);
				}else{
					// Children are ids strictly between areaID*100 and (areaID+1)*100, so area 4
					// gets 401 to 499; a null from queryList is stored as is and onGroupClick
					// treats it as a group without children.
					List tags  = DatabaseHelper.queryList("select * from tbl_area where areaID > ? * 100 and areaID < (? + 1) *100",areaID,areaID);
					children.add(tags);
				}
			}
		}
		adapter = new AreaExpandableAdapter(AnxinPlaceSelectActivity.this, areas, children);
		listView.setAdapter(adapter);
		this.listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == IdResources.btn_back){
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.anxin_activity_place);
		Intent intent = this.getIntent();
		mark = intent.getStringExtra("mark");
		type =  intent.getIntExtra("type", 0);
		
		initViews();
		loadAreas();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The tapped row is children[groupPosition][childPosition]; its areaID is stored as a
		// string in the field that mark names.
		if("index".equals(mark)){
			SelectionState.indexAreaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
		}else if("hometown".equals(mark)){
			SelectionState.hometownAreaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
		}else if("location".equals(mark)){
			SelectionState.locationAreaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
		}else if("nowplace".equals(mark)){
			SelectionState.nowPlaceAreaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
		}else if("area".equals(mark)){
			SelectionState.areaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
		}else if("registerplace".equals(mark)){
			SelectionState.registerAreaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
		}else if("subscribe".equals(mark)){
			// Subscribe is the only mark that also sets a result here; if type is 6, 7 or 10, the
			// block below sets the same content again and the later call wins.
			SelectionState.subscribeAreaId = ((Map)((List)children.get(groupPosition)).get(childPosition)).get("areaID") + "";
			
			Intent aintent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("content", new SerializableMap((Map)((List)children.get(groupPosition)).get(childPosition)));
			aintent.putExtras(bundle);
			
			this.setResult(RESULT_OK, aintent);
		}
		
		// This check is independent of mark, so types 7, 6 and 10 return the tapped row even when
		// mark matched nothing.
		if(type == fixedType || type == 6 || type == 10){
			Intent aintent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("content", new SerializableMap((Map)((List)children.get(groupPosition)).get(childPosition)));
			aintent.putExtras(bundle);
			this.setResult(RESULT_OK, aintent);
		}
		
		// Every child tap finishes the activity, including when nothing was stored and no result
		// was set.
		AnxinPlaceSelectActivity.this.finish();
		return false;
	}
	
	// 地区 1 到 4 及没有子项的地区在点击分组时直接选中
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// true tells ExpandableListView that the click is handled, so the group does not expand;
		// false lets it expand normally.
		boolean result = false;
		
		// The match needs the stored areaID to be the String "1"; a numeric value would not equal
		// it and would fall through to the later branches.
		if("1".equals(((Map)areas.get(groupPosition)).get("areaID"))){
			if("index".equals(mark)){
				SelectionState.indexAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("hometown".equals(mark)){
				SelectionState.hometownAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("location".equals(mark)){
				SelectionState.locationAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("nowplace".equals(mark)){
				SelectionState.nowPlaceAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("area".equals(mark)){
				SelectionState.areaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("registerplace".equals(mark)){
				SelectionState.registerAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("subscribe".equals(mark)){
				SelectionState.subscribeAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				
				this.setResult(RESULT_OK, aintent);
			}
			
			// As in onChildClick, types 7, 6 and 10 return the group row whatever mark is,
			// possibly repeating the subscribe result above.
			if(type == fixedType || type == 6 || type == 10){
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				this.setResult(RESULT_OK, aintent);
			}
			// The pick is final once the group is tapped; result becomes true so the list does not
			// try to expand the group.
			AnxinPlaceSelectActivity.this.finish();
			result = true;
		}else if("2".equals(((Map)areas.get(groupPosition)).get("areaID"))){
			if("index".equals(mark)){
				SelectionState.indexAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("hometown".equals(mark)){
				SelectionState.hometownAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("location".equals(mark)){
				SelectionState.locationAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("nowplace".equals(mark)){
				SelectionState.nowPlaceAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("area".equals(mark)){
				SelectionState.areaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("registerplace".equals(mark)){
				SelectionState.registerAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("subscribe".equals(mark)){
				SelectionState.subscribeAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				this.setResult(RESULT_OK, aintent);
			}
			
			if(type == fixedType || type == 6 || type == 10){
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				
				this.setResult(RESULT_OK, aintent);
			}
			
			AnxinPlaceSelectActivity.this.finish();
			result = true;
		}else if("3".equals(((Map)areas.get(groupPosition)).get("areaID"))){
			if("index".equals(mark)){
				SelectionState.indexAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("hometown".equals(mark)){
				SelectionState.hometownAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("location".equals(mark)){
				SelectionState.locationAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("nowplace".equals(mark)){
				SelectionState.nowPlaceAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("area".equals(mark)){
				SelectionState.areaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("registerplace".equals(mark)){
				SelectionState.registerAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("subscribe".equals(mark)){
				SelectionState.subscribeAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				
				this.setResult(RESULT_OK, aintent);
			}
			
			if(type == fixedType || type == 6 || type == 10){
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				this.setResult(RESULT_OK, aintent);
			}
			
			AnxinPlaceSelectActivity.this.finish();
			result = true;
		}else if("4".equals(((Map)areas.get(groupPosition)).get("areaID"))){
			if("index".equals(mark)){
				SelectionState.indexAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("hometown".equals(mark)){
				SelectionState.hometownAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("location".equals(mark)){
				SelectionState.locationAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("nowplace".equals(mark)){
				SelectionState.nowPlaceAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("area".equals(mark)){
				SelectionState.areaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("registerplace".equals(mark)){
				SelectionState.registerAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
			}else if("subscribe".equals(mark)){
				SelectionState.subscribeAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				
				this.setResult(RESULT_OK, aintent);
			}
			
			if(type == fixedType || type == 6 || type == 10){
				Intent aintent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
				aintent.putExtras(bundle);
				this.setResult(RESULT_OK, aintent);
			}
			
			AnxinPlaceSelectActivity.this.finish();
			result = true;
		}else{
			// Only a null child list counts as having no children here; a group whose query
			// returned an empty but non-null list goes to the else branch and just expands to
			// nothing.
			if(children.get(groupPosition) == null){
				if("index".equals(mark)){
					SelectionState.indexAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				}else if("hometown".equals(mark)){
					SelectionState.hometownAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				}else if("location".equals(mark)){
					SelectionState.locationAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				}else if("nowplace".equals(mark)){
					SelectionState.nowPlaceAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				}else if("area".equals(mark)){
					SelectionState.areaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				}else if("registerplace".equals(mark)){
					SelectionState.registerAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
				}else if("subscribe".equals(mark)){
					SelectionState.subscribeAreaId = ((Map)areas.get(groupPosition)).get("areaID") + "";
					Intent aintent = new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
					aintent.putExtras(bundle);
					
					this.setResult(RESULT_OK, aintent);
				}
				
				// The same type rule as for areas 1 to 4 decides whether the group row is
				// returned.
				if(type == fixedType || type == 6 || type == 10){
					Intent aintent = new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("content", new SerializableMap((Map)areas.get(groupPosition)));
					aintent.putExtras(bundle);
					this.setResult(RESULT_OK, aintent);
				}
				
				AnxinPlaceSelectActivity.this.finish();
				result = true;
			}else{
				// A group with a child list returns false so the list expands it, and the actual
				// pick then happens in onChildClick.
				result = false;
			}
		}
		return result;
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

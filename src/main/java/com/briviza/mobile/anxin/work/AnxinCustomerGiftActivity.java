/*
 * Lists the gifts of one customer-service id read from the "kfmanid" extra, and closes at once
 * when that extra is missing. initViews wires the pull-to-refresh and load-more callbacks to this
 * activity. Loads go through loadGifts, which starts a LoadGiftsTask for the chosen page and keeps
 * it in loadTask.
 */
package com.briviza.mobile.anxin.work;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

public class AnxinCustomerGiftActivity extends AnxinBaseActivity implements View.OnClickListener {
	/**
	 * 标题栏返回按钮
	 */
	private ImageButton backButton;
	
	/**
	 * 礼物列表
	 */
	AnxinCustomListView giftList;
	
	/**
	 * 列表适配器
	 */
	MyGiftAdapter adapter;
	
	/**
	 * 对话框
	 */
	ProgressDialog progressDialog;
	
	/**
	 * 异步任务
	 */
	private AsyncTask loadTask;
	
	/**
	 * 当前加载到第几页
	 */
	int currentPage;
	
	/**
	 * 客服漫ID
	 */
	String kefuManId;
	
	@SuppressLint("HandlerLeak") 
	Handler handler = new GiftActivityHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.anxin_activity_customer_gift);
		
		progressDialog = new ProgressDialog(this);
		
		kefuManId = getIntent().getStringExtra("kfmanid");
		if(kefuManId == null) {
			finish();
			// Returning here keeps initViews and the first load from running in an activity that
			// is closing.
			return;
		}
		
		initViews();
		loadGifts(false);
	}
	
	private void initViews() {
		backButton = (ImageButton) this.findViewById(IdResources.back);
		backButton.setOnClickListener(this);
		
		giftList = (AnxinCustomListView) this.findViewById(IdResources.gift_list);
		giftList.setonRefreshListener(new RefreshGiftsCallback(this));
		giftList.setonLoadListener(new LoadMoreGiftsCallback(this));
		giftList.setText("没有更多礼物了！");
		adapter = new MyGiftAdapter(this);
		giftList.setAdapter(adapter);
	}

	void loadGifts(boolean append) {
		int page = 1;
		// A refresh always asks for page 1; appending asks for the page after currentPage, e.g. 2
		// gives 3.
		if(append) {
			// 加载更多
			page = currentPage + 1;
		}
		loadTask = new LoadGiftsTask(this, append, page);
		// AsyncTask.execute may be called only once per task, so each load creates a new one.
		loadTask.execute(new String[]{""});
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == IdResources.back) {
			finish();
		}
	}
}

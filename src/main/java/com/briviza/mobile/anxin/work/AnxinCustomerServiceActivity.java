/*
 * Shows a customer-service agent's profile, either as a detail layout through showDetail or as an
 * empty-state layout through showEmptyState. onCreate starts LoadKfmanDetailTask. Each show method
 * replaces the whole content view and looks its widgets up again, so only the widgets bound by the
 * most recent call belong to the visible layout. showDetail also starts two more background loads
 * (tags and gift list) and a thread that animates the round progress bar. Most clicks are
 * dispatched by view id in onClick; the empty-state dial row uses its own DialClickListener
 * instead.
 */
package com.briviza.mobile.anxin.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

public class AnxinCustomerServiceActivity extends AnxinBaseActivity implements
		View.OnClickListener {
	
	private ImageButton backButton;
	private AnxinCircularImage avatarView;
	private TextView showInfoView;
	private TextView nameView;
	private ImageView starView;
	private TextView telView;
	private TextView timeView;
	private TextView tipView;
	private TextView totalView;
	private TextView partView;
	private TextView myView;
	private TextView changeView;
	private TextView giftsView;
	private HorizontalScrollView scrollView;
	LinearLayout giftListLayout;
	private TextView contentView;
	private TextView telphoneView;
	private LinearLayout telLayout;
	private ImageView rightButton;
	
	AnxinRoundProgressBar roundProgressBar;
	/**
	 * Holds only the most recently started task; loadTags and loadGiftList each overwrite it, so it
	 * cannot be used to cancel an earlier load.
	 */
	AsyncTask<String, ?, ?> loadTask;
	ProgressDialog progressDialog;
	
	/**
	 * Read by onClick for the gift and dial actions; showDetail fills its widgets from its map
	 * parameter and showEmptyState from its own parameter of the same name, not from this field.
	 */
	Map info;
	String userId="";
	PopupWindow popupWindow;
	int progress = 0;
	AnxinWordWrapView wordWrapView;
	
	/**
	 * Five backgrounds that the tags take in turn (tag i gets i % 5).
	 */
	int[] buttonBackgrounds = { DrawableResources.anxin_first_btn_bg,
			DrawableResources.anxin_second_btn_bg,
			DrawableResources.anxin_third_btn_bg,
			DrawableResources.anxin_fourth_btn_bg,
			DrawableResources.anxin_fifth_btn_bg };

	/* 载入客服信息 */
	private void loadDetail() {
		loadTask = new LoadKfmanDetailTask(this);
		loadTask.execute("");
	}
	/* 载入标签汇总信息 */
	private void loadTags(){
		loadTask = new LoadTagsTask(this);
		loadTask.execute("");
	}
	
	/* 显示客服信息 */
	final void showDetail(final Map map) {
		// Setting the content view drops every view from an earlier layout, which is why all
		// widgets used below are looked up again here.
		setContentView(LayoutResources.anxin_activity_customer_service_detail);
		backButton = (ImageButton) findViewById(IdResources.back);
		backButton.setOnClickListener(this);
		avatarView = (AnxinCircularImage) findViewById(IdResources.avatar);
		showInfoView = (TextView) findViewById(IdResources.showinfo);
		nameView = (TextView) findViewById(IdResources.name);
		starView = (ImageView) findViewById(IdResources.star_num);
		telView = (TextView) findViewById(IdResources.tel);
		timeView = (TextView) findViewById(IdResources.time);
		tipView = (TextView) findViewById(IdResources.tip);
		totalView = (TextView) findViewById(IdResources.total);
		partView = (TextView) findViewById(IdResources.part);
		myView = (TextView) findViewById(IdResources.my);
		changeView = (TextView) findViewById(IdResources.change);
		giftsView = (TextView) findViewById(IdResources.gifts);
		scrollView = (HorizontalScrollView) findViewById(IdResources.scroll);
		giftListLayout = (LinearLayout) findViewById(IdResources.gift_list);
		rightButton = (ImageView) findViewById(IdResources.right);
		
		
		rightButton.setOnClickListener(this);
		// Appending "" turns each map value into a string, so a missing key shows the text "null"
		// rather than throwing.
		com.bumptech.glide.Glide.with(this).load(map.get("avatar") + "").into(avatarView);
		showInfoView.setText(map.get("showInfo") + "");
		nameView.setText(map.get("nickName") + "");
		telView.setText(" " + map.get("telephone"));
		telView.setOnClickListener(this);
		// rate must parse as an int that is a valid index into rateStarImages; a rate of "3"
		// selects rateStarImages[3].
		int rate = Integer.parseInt(map.get("rate") + "");
		starView.setImageResource(SelectionState.rateStarImages[rate]);
		roundProgressBar = (AnxinRoundProgressBar) findViewById(IdResources.roundProgressBar);
		// The map value must be a Double fraction, scaled to a percentage: 0.42 becomes 42.0, the
		// end point passed to the animation thread.
		final double targetProgress = (Double) map.get("kfTimeLongRound") * 100;
		
		// 圆形进度条动画
		new Thread(new ProgressRunnable(this, targetProgress)).start();
		timeView.setText(map.get("kfTimeLong") + "");
		tipView.setText(map.get("kfTimeLongRoundTip") + "");
		totalView.setText(map.get("kfManCount") + "");
		partView.setText(map.get("kfUaCount") + "");
		myView.setText(map.get("kfForMeCount") + "");
		changeView.setOnClickListener(this);
		giftsView.setText("她已经收到" + map.get("giftCount") + "份礼物");
		giftsView.setOnClickListener(this);
		
		wordWrapView = (AnxinWordWrapView) findViewById(IdResources.view_wordwrap);
		// Both loads start only after wordWrapView and giftListLayout are bound; once both have
		// started, loadTask refers to the gift-list task.
		loadTags();
		loadGiftList();
		
	}
	//载入礼物数量列表信息
	private void loadGiftList() {
		loadTask = new LoadGiftListTask(this);
		loadTask.execute("");
	}
	
	/* 显示客服信息为空 */
	protected void showEmptyState(final Map info) {
		setContentView(LayoutResources.anxin_activity_customer_service_none);
		backButton = (ImageButton) findViewById(IdResources.back);
		backButton.setOnClickListener(this);
		contentView = (TextView) findViewById(IdResources.content);
		telLayout = (LinearLayout) findViewById(IdResources.tel_layout);
		telphoneView = (TextView) findViewById(IdResources.telphoto);
		
		
		contentView.setText(info.get("info") + "");
	
		// The null test comes first because null + "" gives the non-empty string "null", which
		// would otherwise show a dial row for it.
		if (info.get("telephone") != null && ((info.get("telephone") + "").length() != 0)) {
			telLayout.setVisibility(View.VISIBLE);
			telphoneView.setText(info.get("telephone") + "");
			telLayout.setOnClickListener(new DialClickListener(this, info));
		}else{
			telLayout.setVisibility(View.GONE);
			telLayout.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdResources.back) {
			finish();
		} else if (v.getId() == IdResources.change) {
			// The change button reruns only the tag load, replacing loadTask again.
			loadTags();
		} else if (v.getId() == IdResources.gifts) {
			Intent intent = new Intent(this, AnxinCustomerGiftActivity.class);
			// Uses the info field, so kfmanID must be present there; a missing key sends the
			// string "null" as the extra.
			intent.putExtra("kfmanid",info.get("kfmanID") + "");
			startActivity(intent);
		} else if (v.getId() == IdResources.right) {
			// Each tap moves the gift strip 150 pixels to the right; HorizontalScrollView stops at
			// the end of its content.
			scrollView.scrollBy(150, 0);
		} else if(v.getId() == IdResources.tel){
			// ACTION_DIAL only opens the dialer with the number filled in; it places no call and
			// needs no call permission.
			Intent dialAction = new Intent(android.content.Intent.ACTION_DIAL,   
	                Uri.parse("tel:"+info.get("telephone")));    
	        startActivity(dialAction); 
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user id is read before loading so the tasks can use it.
		userId = CurrentValueStore.getUserId();
		progressDialog = new ProgressDialog(this);
		loadDetail();
	}

}

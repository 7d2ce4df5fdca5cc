/*
 * Shows a job-seeker's profile as a list of rows and lets the user edit it in place. onCreate
 * reads the current user id, binds the views and starts LoadResumeTask. Tapping a row opens a
 * child screen with startActivityForResult, or a small popup for sex. onActivityResult writes each
 * returned value to its view and keeps it in pendingChanges only while it differs from userInfo.
 * Commit starts SaveResumeTask only when at least one change is pending. The tasks are built with
 * this activity; loadTask always refers to whichever task was started last.
 */
package com.briviza.mobile.anxin.work;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnxinQuickFindJobActivity extends AnxinBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private ImageButton backButton;
	private Button commitButton;
	SwipeRefreshLayout refreshLayout;
	TextView queueInfoText;
	LinearLayout nameLayout;
	TextView nameText;
	LinearLayout sexLayout;
	TextView sexText;
	LinearLayout telLayout;
	TextView telText;
	LinearLayout emailLayout;
	TextView emailText;
	LinearLayout qqLayout;
	TextView qqText;
	LinearLayout expectAreaLayout;
	TextView expectAreaText;
	LinearLayout expectIndustryLayout;
	TextView expectIndustryText;
	LinearLayout expectFunctionLayout;
	TextView expectFunctionText;
	LinearLayout expectSalaryLayout;
	private TextView expectSalaryText;
	LinearLayout currentAreaLayout;
	private TextView currentAreaText;
	/**
	 * The request codes of the child screens; onActivityResult tells their results apart by them.
	 */
	private final int requestName = 1;
	private final int requestSex = 2;
	private final int requestTel = 3;
	private final int requestEmail = 4;
	private final int requestQQ = 5;
	private final int requestExpectArea = 6;
	private final int requestExpectIndustry = 7;
	private final int requestExpectFunction = 8;
	private final int requestExpectSalary = 9;
	private final int requestCurrentArea = 10;
	/**
	 * Built in the constructor as a PeriodicRefreshTask. onDestroy removes it from handler, so a
	 * posted copy cannot run after the screen is gone.
	 */
	Runnable delayedRunnable;
	Handler handler = new Handler();
	/**
	 * Display text for each salary choice; index i here belongs to id salaryOptions.get(i), so id
	 * "4" shows the fourth label.
	 */
	private String[] salaryLabels = { "1000-2000元", "2000-3000元", "3000-4000元",
			"4000-6000元", "6000–8000 元", "8000-15000元", "15000元+" };
	/**
	 * Assigned only by showExpectSalary, which fills it with ids "1" to "7". The salary branch of
	 * onActivityResult reads it by position, so showExpectSalary must have run before a salary
	 * result arrives.
	 */
	private List salaryOptions;
	/**
	 * Created on the first toggleSexPopup call and reused after that.
	 */
	PopupWindow sexPopup;
	String userId;
	/**
	 * The profile as loaded, read under keys such as realName, telephone, QQ and expectAreaID.
	 * onActivityResult compares every edit with it, so it must be set before any child screen
	 * returns.
	 */
	Map userInfo;
	/**
	 * Unsaved edits, keyed by the lower-case names sent on save (realname, qq, expectareaid and so
	 * on) rather than by userInfo's keys.
	 */
	Map pendingChanges = new HashMap();
	ProgressDialog progressDialog;
	AsyncTask loadTask;

	/**
	 * userId stays empty until onCreate reads the stored id.
	 */
	public AnxinQuickFindJobActivity() {
		userId = "";
		delayedRunnable = new PeriodicRefreshTask(this);
	}

	/**
	 * Only back, commit and the swipe container get a listener here; the row layouts get none in
	 * this method.
	 */
	private void bindViews() {
		backButton = (ImageButton) findViewById(IdResources.button_back);
		backButton.setOnClickListener(this);
		commitButton = (Button) findViewById(IdResources.button_commit);
		commitButton.setOnClickListener(this);
		queueInfoText = (TextView) findViewById(IdResources.queuing_information);
		refreshLayout = (SwipeRefreshLayout) findViewById(IdResources.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		nameLayout = (LinearLayout) findViewById(IdResources.name_layout);
		nameText = (TextView) findViewById(IdResources.name);
		sexLayout = (LinearLayout) findViewById(IdResources.sex_layout);
		sexText = (TextView) findViewById(IdResources.sex);
		telLayout = (LinearLayout) findViewById(IdResources.tel_layout);
		telText = (TextView) findViewById(IdResources.tel);
		emailLayout = (LinearLayout) findViewById(IdResources.email_layout);
		emailText = (TextView) findViewById(IdResources.email);
		qqLayout = (LinearLayout) findViewById(IdResources.QQ_layout);
		qqText = (TextView) findViewById(IdResources.QQ);
		expectAreaLayout = (LinearLayout) findViewById(IdResources.expect_area_layout);
		expectAreaText = (TextView) findViewById(IdResources.expect_area);
		expectIndustryLayout = (LinearLayout) findViewById(IdResources.expect_industry_layout);
		expectIndustryText = (TextView) findViewById(IdResources.expect_industry);
		expectFunctionLayout = (LinearLayout) findViewById(IdResources.expect_function_layout);
		expectFunctionText = (TextView) findViewById(IdResources.expect_function);
		expectSalaryLayout = (LinearLayout) findViewById(IdResources.expect_salary_layout);
		expectSalaryText = (TextView) findViewById(IdResources.expect_salary);
		currentAreaLayout = (LinearLayout) findViewById(IdResources.current_area_layout);
		currentAreaText = (TextView) findViewById(IdResources.current_area);
	}

	/**
	 * The single empty-string argument reaches the task's doInBackground; the task was given this
	 * activity, so it can reach the fields.
	 */
	final void loadUserInfo() {
		loadTask = new LoadResumeTask(this);
		loadTask.execute(new String[] { "" });
	}

	@SuppressLint("InlinedApi")
	private void toggleSexPopup() {
		// The popup is built once with the two option ids "1" and "2". SexAdapter shows them, and
		// SexItemClickListener handles a tap on one of them.
		if (sexPopup == null) {
			View popupView = getLayoutInflater().inflate(
					LayoutResources.anxin_popwindow_item, null);
			ListView listView = (ListView) popupView
					.findViewById(IdResources.pop_list);
			List options = new ArrayList();
			options.add("1");
			options.add("2");
			listView
					.setAdapter(new SexAdapter(this, options));
			listView
					.setOnItemClickListener(new SexItemClickListener(
							this, options));
			sexPopup = new PopupWindow(popupView,
					DisplayUtils.toPixels(this, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			sexPopup.setTouchable(true);
			sexPopup.setOutsideTouchable(true);
			// A background drawable is needed for outside touches to dismiss the popup; a
			// transparent one keeps it invisible.
			sexPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// A second tap closes the popup. Focusability is switched along with visibility, so the
		// popup takes focus only while it is open.
		if (sexPopup.isShowing()) {
			sexPopup.dismiss();
			sexPopup.setFocusable(false);
		} else {
			// The x offset is the text's measured width minus half the popup width. For example, a
			// 120 px text with a 160 px popup gives an offset of 40, with the popup dropped 20 px
			// below the anchor.
			sexPopup.showAsDropDown(
					findViewById(IdResources.sex),
					sexText.getMeasuredWidth()
							- DisplayUtils.toPixels(this, 80.0F) / 2, 20);
			sexPopup.setFocusable(true);
		}
	}

	/**
	 * Reached only from commit, and only while pendingChanges is not empty.
	 */
	private void submitChanges() {
		loadTask = new SaveResumeTask(this);
		loadTask.execute(new String[] { "" });
	}

	protected void loadWaitTime() {
		loadTask = new LoadWaitTimeTask(this);
		loadTask.execute(new String[] { "" });
	}

	/**
	 * Resets the text to the prompt, then looks for salaryId among "1" to "7". Any other id, or
	 * null, leaves the prompt showing; "4" matches index 3 and shows the 4000-6000 label.
	 */
	protected void showExpectSalary(String salaryId) {
		this.expectSalaryText.setText("请选择");
		salaryOptions = new ArrayList();
		salaryOptions.add("1");
		salaryOptions.add("2");
		salaryOptions.add("3");
		salaryOptions.add("4");
		salaryOptions.add("5");
		salaryOptions.add("6");
		salaryOptions.add("7");
		for (int i = 0; i < salaryOptions.size(); i++) {
			if (salaryOptions.get(i).equals(salaryId)) {
				expectSalaryText.setText(salaryLabels[i]);
			}
		}
	}

	/**
	 * Looks the id up in tbl_area. A null result shows the prompt, while a row whose areaName is
	 * null shows the text "null".
	 */
	protected void showCurrentArea(String areaId) {
		Map area = DatabaseHelper
				.queryMap(
						"select areaName from tbl_area where areaID = ?",
						areaId);
		if (area == null) {
			this.currentAreaText.setText("请选择");
			return;
		}

		currentAreaText.setText("" + area.get("areaName"));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every case follows the same rule: show the new value, then keep a pending change only
		// while it differs from userInfo. Picking the original value again removes the entry, so
		// commit sends nothing for it. A resultCode other than RESULT_OK leaves everything
		// unchanged.
		switch (requestCode) {
		case requestName:
			if (resultCode == RESULT_OK) {
				// A RESULT_OK result must carry a content extra, because data and its extras are
				// read without a check.
				String content = data.getExtras().getString("content");
				this.nameText.setText(content);
				// Note the key pair: userInfo uses realName, while the pending change is stored as
				// realname.
				if (!(""+ this.userInfo.get("realName")).equals(content)) {
					this.pendingChanges.put("realname", content);
					break;
				}

				this.pendingChanges.remove("realname");
				break;
			}

			break;
		case requestTel:
			if (resultCode == RESULT_OK) {
				String content = data.getExtras().getString("content");
				this.telText.setText(content);
				if (!("" + userInfo.get("telephone")).equals(content)) {
					pendingChanges.put("telephone", content);
					break;
				}

				pendingChanges.remove("telephone");
				break;
			}

			break;
		case requestEmail:
			if (resultCode == RESULT_OK) {
				String content = data.getExtras().getString("content");
				emailText.setText(content);
				if (!("" + this.userInfo.get("email")).equals(content)) {
					this.pendingChanges.put("email", content);
					break;
				}

				this.pendingChanges.remove("email");
				break;
			}

			break;
		case requestQQ:
			if (resultCode == RESULT_OK) {
				String content = data.getExtras().getString("content");
				qqText.setText(content);
				// userInfo holds this value as QQ, but the pending change uses qq.
				if (!("" + this.userInfo.get("QQ")).equals(content)) {
					this.pendingChanges.put("qq", content);
					break;
				}

				this.pendingChanges.remove("qq");
				break;
			}

			break;
		case requestExpectArea:
			if (resultCode == RESULT_OK) {
				// The place selector returns a SerializableMap with areaName and areaID. The ids
				// are compared as strings, so a missing id on either side becomes "null".
				Map map = ((SerializableMap) data.getExtras()
						.getSerializable("content")).getMap();
				expectAreaText.setText("" + map.get("areaName"));
				if (!("" + userInfo.get("expectAreaID")).equals("" + map.get("areaID"))) {
					pendingChanges.put("expectareaid", "" + map.get("areaID"));
					break;
				}

				pendingChanges.remove("expectareaid");
				break;
			}

			break;
		case requestExpectIndustry:
			if (resultCode == RESULT_OK) {
				Map map = ((SerializableMap) data.getExtras()
						.getSerializable("content")).getMap();
				expectIndustryText.setText("" + map.get("industryName"));
				if (!("" + userInfo.get("expectIndustryID")).equals("" + map.get("industryID"))) {
					pendingChanges.put("expectindustryid", "" + map.get("industryID"));
					break;
				}

				pendingChanges.remove("expectindustryid");
				break;
			}

			break;
		case requestExpectFunction:
			if (resultCode == RESULT_OK) {
				Map map = ((SerializableMap) data.getExtras()
						.getSerializable("content")).getMap();
				expectFunctionText.setText("" + map.get("functionName"));
				if (!("" + userInfo.get("expectFunctionID"))
						.equals("" + map.get("functionID"))) {
					pendingChanges.put("expectfunctionid",
							"" + map.get("functionID"));
					break;
				}

				pendingChanges.remove("expectfunctionid");
				break;
			}

			break;
		case requestExpectSalary:
			if (resultCode == RESULT_OK) {
				// The salary screen returns the tapped position as arg2, which indexes both
				// salaryLabels and salaryOptions. It must therefore be 0 to 6; for example,
				// position 2 shows 3000-4000 and stores id "3".
				int position = data.getExtras().getInt("arg2");
				expectSalaryText.setText(this.salaryLabels[position]);
				if (!("" + this.userInfo.get("expectSalaryID")).equals(this.salaryOptions.get(position))) {
					this.pendingChanges.put("expectsalaryid", this.salaryOptions.get(position));
					break;
				}

				this.pendingChanges.remove("expectsalaryid");
				break;
			}

			break;
		// Both area rows open the same place selector. The two results are told apart only by
		// their request codes.
		case requestCurrentArea:
			if (resultCode == RESULT_OK) {
				Map map = ((SerializableMap) data.getExtras()
						.getSerializable("content")).getMap();
				currentAreaText.setText("" + map.get("areaName"));
				if (!("" + userInfo.get("currentAreaID")).equals("" + map.get("areaID"))) {
					pendingChanges.put("currentareaid", "" + map.get("areaID"));
					break;
				}

				pendingChanges.remove("currentareaid");
				break;
			}

			break;
		}
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == IdResources.button_back) {
			finish();
		} else if (id == IdResources.button_commit) {
			// Commit does nothing while no field differs from the loaded profile.
			if (this.pendingChanges.size() > 0) {
				submitChanges();
			}
		} else if (id == IdResources.name_layout) {
			// The edit screen gets a mark naming the field and the text currently shown as its
			// starting content.
			Intent intent = new Intent(this,
					AnxinChangeInforActivity.class);
			intent.putExtra("mark", "real");
			intent.putExtra("content", "" + nameText.getText());
			startActivityForResult(intent, requestName);
		} else if (id == IdResources.sex_layout) {
			this.toggleSexPopup();
		} else if (id == IdResources.tel_layout) {
			Intent intent = new Intent(this,
					AnxinChangeInforActivity.class);
			intent.putExtra("mark", "phone");
			intent.putExtra("content", "" + telText.getText());
			startActivityForResult(intent, requestTel);
		} else if (id == IdResources.email_layout) {
			Intent intent = new Intent(this,
					AnxinChangeInforActivity.class);
			intent.putExtra("mark", "email");
			intent.putExtra("content", "" + emailText.getText());
			startActivityForResult(intent, requestEmail);
		} else if (id == IdResources.QQ_layout) {
			Intent intent = new Intent(this,
					AnxinChangeInforActivity.class);
			intent.putExtra("mark", "QQ");
			intent.putExtra("content", "" + qqText.getText());
			startActivityForResult(intent, requestQQ);
		} else if (id == IdResources.expect_area_layout) {
			// Each selector screen receives its request code as type.
			Intent intent = new Intent(this,
					AnxinPlaceSelectActivity.class);
			intent.putExtra("type", requestExpectArea);
			startActivityForResult(intent, requestExpectArea);
		} else if (id == IdResources.expect_industry_layout) {
			Intent intent = new Intent(this,
					AnxinIndustryActivity.class);
			intent.putExtra("type", requestExpectIndustry);
			startActivityForResult(intent, requestExpectIndustry);
		} else if (id == IdResources.expect_function_layout) {
			Intent intent = new Intent(this,
					AnxinFunctionActivity.class);
			intent.putExtra("type", requestExpectFunction);
			startActivityForResult(intent, requestExpectFunction);
		} else if (id == IdResources.expect_salary_layout) {
			// These are the same seven ids as salaryOptions, in the same order. The salary screen
			// lists them and returns the position that was tapped.
			ArrayList<String> salaryIds = new ArrayList<String>();
			salaryIds.add("1");
			salaryIds.add("2");
			salaryIds.add("3");
			salaryIds.add("4");
			salaryIds.add("5");
			salaryIds.add("6");
			salaryIds.add("7");
			Intent intent = new Intent(this,
					AnxinSalarySelectActivity.class);
			intent.putExtra("type", requestExpectSalary);
			intent.putStringArrayListExtra("list", salaryIds);
			startActivityForResult(intent, requestExpectSalary);
		} else if (id == IdResources.current_area_layout) {
			Intent intent = new Intent(this,
					AnxinPlaceSelectActivity.class);
			intent.putExtra("type", requestCurrentArea);
			startActivityForResult(intent, requestCurrentArea);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.anxin_activity_quick_find_job);
		// This must come before loadUserInfo, which runs the task that reads userId.
		// The value may be null if nothing set it yet.
		userId = CurrentValueStore.getUserId();
		progressDialog = new ProgressDialog(this);
		// The views are bound before loadUserInfo starts the task, so any view the task touches
		// has already been looked up.
		bindViews();
		loadUserInfo();
	}

	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(delayedRunnable);
	}

	public void onRefresh() {
		// After 500 ms the profile is reloaded (dropping unsent edits) and the spinner stops.
		new Handler().postDelayed(new StopRefreshTask(this), 500L);
	}

}

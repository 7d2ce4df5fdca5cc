/*
 * Lets the user pick from the salary ids passed in the list extra. The rows are shown through
 * SalaryAdapter, and the chosen entry goes to SalarySelectItemClickListener, which is given this
 * activity. CloseClickListener handles the back button.
 */
package com.briviza.mobile.anxin.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

public class AnxinSalarySelectActivity extends AnxinBaseActivity implements
		View.OnClickListener {

	private ArrayList salaryOptions;
	private int selectedType;

	private void reservedInit() {
	}

	private void setupViews() {
		ImageButton closeButton = (ImageButton) findViewById(IdResources.btn_back);
		closeButton.setOnClickListener(new CloseClickListener(this));
		ListView listView = (ListView) findViewById(IdResources.pop_list);
		listView.setAdapter(new SalaryAdapter(this, salaryOptions));
		listView.setOnItemClickListener(new SalarySelectItemClickListener(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutResources.anxin_activity_nowstates);
		Intent intent = getIntent();
		// type defaults to 0. A missing type or a missing list therefore makes onCreate call
		// finish.
		selectedType = intent.getIntExtra("type", 0);
		salaryOptions = intent.getStringArrayListExtra("list");
		if (selectedType == 0 || salaryOptions == null) {
			finish();
		}
		setupViews();
		reservedInit();
	}
}

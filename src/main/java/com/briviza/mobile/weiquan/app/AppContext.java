package com.briviza.mobile.weiquan.app;

import android.app.Application;
import android.text.TextUtils;

import com.briviza.mobile.anxin.ad.OffersAdHelper;
import com.briviza.mobile.anxin.work.CurrentValueStore;
import com.briviza.mobile.anxin.work.DatabaseCopier;
import com.briviza.mobile.anxin.work.DatabaseHelper;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.utils.SettingUtils;

import java.io.IOException;

/**
 * The application: installs the anxin database, sets up the offers SDK and keeps the logged-in
 * user.
 */
public class AppContext extends Application {
	private static AppContext instance;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			DatabaseCopier.copyAssetDatabase(this, getDatabasePath("anxin.db").getParent());
		} catch (IOException e) {
			e.printStackTrace();
		}
		DatabaseHelper.initDatabasePath(this);
		OffersAdHelper.init(this);
		handOnUserId();
	}

	/** Keeps the user who logged in and hands the id on. */
	public void setUser(User user) {
		SettingUtils.storeUser(this, user);
		handOnUserId();
	}

	private void handOnUserId() {
		String userId = SettingUtils.getUser(this).getUser_id();
		if (!TextUtils.isEmpty(userId)) {
			CurrentValueStore.setValue(userId);
			OffersAdHelper.getInstance().setUserId(userId);
		}
	}
}

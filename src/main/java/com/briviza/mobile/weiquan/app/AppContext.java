package com.briviza.mobile.weiquan.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.briviza.mobile.anxin.ad.OffersAdHelper;
import com.briviza.mobile.anxin.work.CurrentValueStore;
import com.briviza.mobile.anxin.work.DatabaseCopier;
import com.briviza.mobile.anxin.work.DatabaseHelper;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.constants.Config;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.SettingUtils;
import com.briviza.mobile.weiquan.utils.UIUtils;
import com.briviza.mobile.weiquan.widget.swipeback.SwipeBackManager;

import com.ixnotro.weave.mobile.BuildConfig;

import java.io.IOException;

/**
 * The application: sets Config from the flavour's BuildConfig, installs the anxin database, sets up the offers SDK and keeps the logged-in
 * user.
 */
public class AppContext extends Application {
	private static AppContext instance;
	private SwipeBackManager swipeBackManager;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set first: getInstance returns null until here, and the steps below rely on it.
		instance = this;
		Config.setDebug(BuildConfig.DEBUG);
		Config.setQuanId(BuildConfig.QUAN_ID);
		Config.setEasemob(BuildConfig.EASEMOB_SWITCH);
		swipeBackManager = new SwipeBackManager(this);
		try {
			// A failed copy is only logged, and start-up goes on.
			DatabaseCopier.copyAssetDatabase(this, getDatabasePath("anxin.db").getParent());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The database path is set after the copy, which places the file.
		DatabaseHelper.initDatabasePath(this);
		OffersAdHelper.init(this);
		// A user who is already logged in has the id handed on at start.
		handOnUserId();
		reportUncaughtErrors();
	}

	/** Keeps the user who logged in and hands the id on. */
	public void setUser(User user) {
		SettingUtils.storeUser(this, user);
		handOnUserId();
	}

	/** Forgets the kept user, and the id handed on to the anxin screens. */
	public void logout() {
		// An empty User has no id, so isLogin turns false.
		SettingUtils.storeUser(this, new User());
		CurrentValueStore.setUserId(null);
	}

	/** An uncaught error's stack trace goes to ReportService, then on to the handler there was before. */
	private void reportUncaughtErrors() {
		final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The handler is set up last and passes every error on to the one there was before.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				JumpUtils.startReportAction(AppContext.this, Log.getStackTraceString(error));
				if (before != null) {
					before.uncaughtException(thread, error);
				}
			}
		});
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public boolean isLogin() {
		// Logged in means the stored user has a non-empty id.
		return !TextUtils.isEmpty(SettingUtils.getUser(this).getUser_id());
	}

	/** The kept user's id, or "0" (a guest) when logged out, as the requests send it. */
	public String getCurrentUserId() {
		return isLogin() ? SettingUtils.getUser(this).getUser_id() : "0";
	}

	/** Whether an app store is installed to open the rating page with. */
	public boolean isExistsMarket() {
		return UIUtils.isExistsMarket(this);
	}

	public SwipeBackManager getSwipeBackManager() {
		return swipeBackManager;
	}

	private void handOnUserId() {
		String userId = SettingUtils.getUser(this).getUser_id();
		// An empty id hands nothing on, and the values already set stay.
		if (!TextUtils.isEmpty(userId)) {
			CurrentValueStore.setUserId(userId);
			OffersAdHelper.getInstance().setUserId(userId);
		}
	}
}

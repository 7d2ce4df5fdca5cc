/*
 * Stand-in for the Youmi ad SDK (a vendor jar that no registry serves). It only keeps what the app
 * sets, so that the app's setup code runs; no ad is fetched or shown.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance;
	String appId;
	boolean debugLog;
	boolean userDataCollect;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret) {
		this.appId = appId;
	}

	public void setEnableDebugLog(boolean enable) {
		debugLog = enable;
	}

	public void setUserDataCollect(boolean collect) {
		userDataCollect = collect;
	}
}

/*
 * Stand-in for the Youmi offers-wall SDK: keeps the callback mode and the user id that the app
 * hands it; no points are credited.
 */
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
	private static OffersManager instance;
	static boolean usingServerCallBack;
	private String customUserId;

	public static void setUsingServerCallBack(boolean use) {
		usingServerCallBack = use;
	}

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void setCustomUserId(String userId) {
		customUserId = userId;
	}
}

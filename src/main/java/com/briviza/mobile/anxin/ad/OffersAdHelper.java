/*
 * Sets up the Youmi ad SDK and its offers browser once per process, then tags offer traffic with
 * an app user id. init builds the single instance only on its first call and runs SDK setup before
 * browser styling. getInstance returns null until then, so init must come first.
 */
package com.briviza.mobile.anxin.ad;

import android.content.Context;

import com.briviza.mobile.anxin.R;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersBrowserConfig;
import net.youmi.android.offers.OffersManager;

public class OffersAdHelper {
	
	private Context context;

	private static OffersAdHelper instance = null;

	private OffersAdHelper(Context context) {
		this.context = context;
		initAdSdk();
		initOffersBrowser();
	}
	
	public static OffersAdHelper getInstance() {
		return instance;
	}
	
	public static void init(Context context) {
		if(instance == null) {
			// The application context is kept so the long-lived instance does not hold on to the
			// calling activity.
			context = context.getApplicationContext();
			instance = new OffersAdHelper(context);
		}
	}
	
	private void initAdSdk() {
		AdManager.getInstance(context).setEnableDebugLog(false);
		
		AdManager.getInstance(context).init("YOUR_APP_ID", "YOUR_APP_SECRET");
		
		AdManager.getInstance(context).setUserDataCollect(true);
	}
	
	private void initOffersBrowser() {
		// 设置网页标题文字
		OffersBrowserConfig.setBrowserTitleText("秒取积分");
		// 设置标题栏背景色
		OffersBrowserConfig.setBrowserTitleBackgroundColor(context.getResources().getColor(R.color.app_theme));
		// 设置是否显示积分墙中的积分
		OffersBrowserConfig.setPointsLayoutVisibility(false);
	}

	public void setUserId(String userId) {
		OffersManager.setUsingServerCallBack(true);
		OffersManager.getInstance(context).setCustomUserId(userId);
	}

}

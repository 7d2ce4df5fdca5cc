/*
 * Navigation helpers. Explicit intents open the discover screens, and a custom-scheme VIEW intent
 * opens another app, falling back to a web page. A URL-decoded address opens WebViewActivity, and
 * an APK path under the app's files directory is handed to AdvertManager. Query values arrive as a
 * Bundle or a HashMap keyed AndroidSchemes, DownLoad, SayId and QuanId.
 */
package com.briviza.mobile.weiquan.find.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.activity.WebViewActivity;
import com.briviza.mobile.weiquan.common.AdvertManager;
import com.briviza.mobile.weiquan.find.DiscoverQQActivity;
import com.briviza.mobile.weiquan.find.DiscoverTariffeActivity;
import com.briviza.mobile.weiquan.find.DiscoverVipActivity;
import com.briviza.mobile.weiquan.find.DiscoverWithdrawActivity;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.utils.UIUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class JumpUtil {

	/**
	 * Starts the screen with an intent that carries no extras.
	 */
	public static void toTariffeActivity(Context context) {
		Intent intent = new Intent(context, DiscoverTariffeActivity.class);
		context.startActivity(intent);
	}

	// VIP会员
	public static void toVipActivity(Context context) {
		Intent intent = new Intent(context, DiscoverVipActivity.class);
		context.startActivity(intent);
	}

	public static void toQBActivity(Context context) {
		Intent intent = new Intent(context, DiscoverQQActivity.class);
		context.startActivity(intent);
	}

	// 提现
	public static void toWithdrawActivity(Context context) {
		Intent intent = new Intent(context, DiscoverWithdrawActivity.class);
		context.startActivity(intent);
	}
	public static void startOffersWallAction(Activity activity){
		// The Bundle stays empty and is passed, together with the app.apk path, to
		// AdvertManager.loadAPK.
		Bundle bundle=new Bundle();
		// 插件放在应用自己的目录里，其他应用改不了
		String dexpath=new File(activity.getFilesDir(), "app.apk").getAbsolutePath();
		AdvertManager manager=new AdvertManager();
		manager.loadAPK(activity, bundle, dexpath);
	}

	// 打开 scheme://video?pagename=...，失败时以网页打开下载地址
	public static void startAnXinAction(Context context, String query) {
		// Query fields are read with getString, so a missing key yields null.
		Bundle bundle = UIUtils.decodeQuery(query);
		String scheme = bundle.getString("AndroidSchemes");
		String pageName = bundle.getString("AndroidPagename");
		String url = bundle.getString("DownLoad");
		try {
			String action = scheme + "://video?pagename=" + context.getPackageName();
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(action));
			context.startActivity(intent);
		} catch (Exception ex) {
			// startActivity throws when no app handles the scheme, and control then lands here,
			// opening the download address in a native web page.
			JumpUtils.startNativeWebAction(context, "找工作", url);
		}
	}

	public static void toAnxinActivity(Context context, HashMap<String, String> queryMap) {
		String Schemes = queryMap.get("AndroidSchemes");
		String pageName = queryMap.get("AndroidPagename");
		String url = queryMap.get("DownLoad");
		// With an empty or absent scheme, the app launch is skipped and the download address goes
		// straight to the web view.
		if (!TextUtils.isEmpty(Schemes)) {
			try {
				String PACKAGE_NAME = context.getPackageName();
				Uri uri = Uri.parse(Schemes + "://video?pagename=" + PACKAGE_NAME);
				Intent it = new Intent("android.intent.action.VIEW", uri);
				context.startActivity(it);
			} catch (Exception e) {
				// A failure in the fallback is only logged, so the caller never sees an exception.
				try {
					toH5Activity(context, url);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				e.printStackTrace();
			}
		} else {
			try {
				toH5Activity(context, url);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	public static void toH5Activity(Context context, String url) {
		// A null or empty address shows a toast and starts nothing.
		if(TextUtils.isEmpty(url)){
			Toaster.show(context, "网页地址不正确");
		}else{
			String trueUrl = "";
			try {
				// Percent-escapes are decoded first, so "%2F" becomes "/" in the uri extra.
				trueUrl = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("uri", trueUrl);
			intent.putExtra("title", context.getString(R.string.app_name));
			context.startActivity(intent);
		}
		
		
	}

	public static void toSayActivity(Context context, HashMap<String, String> queryMap) {
		// A missing SayId passes null on to JumpUtils.startDetailAction.
		String sayId = queryMap.get("SayId");
		JumpUtils.startDetailAction(context, sayId, false);
	}

	public static void toQuanActivity(Context context, HashMap<String, String> queryMap) {
		// Likewise, a missing QuanId passes null on to startQuanListAction.
		String quanId = queryMap.get("QuanId");
		JumpUtils.startQuanListAction(context, quanId);
	}
}

/*
 * Stand-in for the UMeng third-party sign-in wrapper. No third-party account exists here, so
 * authorize answers cancel, unless a test has set the next outcome with setNextAuthorization.
 */
package com.umeng.sharesdk;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

public class UMSocialHelper {
	private static UMSocialHelper instance;
	private static Bundle nextValue;
	private static Map<String, Object> nextInfo;

	public static synchronized UMSocialHelper getInstance() {
		if (instance == null) {
			instance = new UMSocialHelper();
		}
		return instance;
	}

	/** For tests: the next authorize completes with value, and the next getPlatformInfo gives info. */
	public static void setNextAuthorization(Bundle value, Map<String, Object> info) {
		nextValue = value;
		nextInfo = info;
	}

	public void authorize(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		Bundle value = nextValue;
		nextValue = null;
		listener.onStart(platform);
		if (value == null) {
			listener.onCancel(platform);
		} else {
			listener.onComplete(value, platform);
		}
	}

	/** Status 200 with the profile a test set; otherwise -101 (not authorized) and no profile. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		Map<String, Object> info = nextInfo;
		nextInfo = null;
		listener.onStart();
		listener.onComplete(info == null ? -101 : 200, info);
	}
}

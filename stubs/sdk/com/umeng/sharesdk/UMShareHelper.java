/*
 * Stand-in for the UMeng share wrapper. It keeps the share content; with no third-party account
 * here, openShare answers cancelled (40000), unless a test has set the next outcome with
 * setNextShare.
 */
package com.umeng.sharesdk;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMShareHelper {
	private static SHARE_MEDIA nextPlatform;
	private static int nextCode = 40000;

	String title;
	String content;
	String targetUrl;
	String imageUrl;
	int imageRes;

	public UMShareHelper(Activity activity) {
	}

	/** For tests: the next openShare answers with this platform and code. */
	public static void setNextShare(SHARE_MEDIA platform, int eCode) {
		nextPlatform = platform;
		nextCode = eCode;
	}

	/** Nothing to remove: no share panel with platforms is shown here. */
	public void removePlatforms() {
	}

	public void setShareContent(String title, String content, String targetUrl, String imageUrl, int imageRes) {
		this.title = title;
		this.content = content;
		this.targetUrl = targetUrl;
		this.imageUrl = imageUrl;
		this.imageRes = imageRes;
	}

	public void openShare(SocializeListeners.SnsPostListener listener) {
		SHARE_MEDIA platform = nextPlatform;
		int code = nextCode;
		setNextShare(null, 40000);
		listener.onComplete(platform, code);
	}
}

/*
 * Toasts how a share ended. Code 200 is success. Any other code counts as failure, but only when a
 * platform is given, so a null platform with a failing code shows nothing.
 */
package com.briviza.mobile.weiquan.callback;

import android.content.Context;

import com.briviza.mobile.weiquan.utils.Toaster;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Tells the user how a share ended.
 */
public class ShareCallback implements SocializeListeners.SnsPostListener {
	private final Context context;

	public ShareCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode) {
		if (eCode == 200) {
			Toaster.show(context, "分享成功");
		} else if (platform != null) {
			Toaster.show(context, "分享失败");
		}
	}
}

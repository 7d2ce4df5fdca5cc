/*
 * Signs a user in on the QQ, SINA or WEIXIN platform through the Umeng social helper and passes
 * the profile on. Each start method calls authorize for one platform. A successful authorization
 * with a non-empty uid leads to getUserInfo, whose profile goes to the OnUMAuthListener together
 * with the platform and uid. Failure and cancel paths only show a toast.
 */
package com.briviza.mobile.weiquan.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.umeng.sharesdk.UMShareHelper;
import com.umeng.sharesdk.UMSocialHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SharePresenter {

	private Context context;

	private UMSocialHelper socialHelper;
	private UMShareHelper shareHelper;

	private OnUMAuthListener onUMAuthListener;

	/**
	 * The context must be an Activity, because the share helper is built from a cast that throws
	 * ClassCastException for any other Context.
	 */
	public SharePresenter(Context context) {
		this.context = context;
		socialHelper = UMSocialHelper.getInstance();
		shareHelper = new UMShareHelper((Activity) context);
	}

	public void startQQTask() {
		authorize(SHARE_MEDIA.QQ);
	}

	public void startSinaTask() {
		authorize(SHARE_MEDIA.SINA);
	}

	public void startWeiXinTask() {
		authorize(SHARE_MEDIA.WEIXIN);
	}

	private void authorize(final SHARE_MEDIA platform) {
		socialHelper.authorize(context, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA media) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA media) {
				// The success toast shows as soon as a uid is present, before the profile request
				// returns; that request can still fail and show the failure toast afterwards.
				String uid = value.getString("uid");
				if (!TextUtils.isEmpty(uid)) {
					getUserInfo(uid, platform);
					Toaster.show(context, R.string.str_social_oauth_success);
				} else {
					Toaster.show(context, R.string.str_social_oauth_failure);
				}
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA media) {
				Toaster.show(context, R.string.str_social_oauth_failure);
			}

			@Override
			public void onCancel(SHARE_MEDIA media) {
				Toaster.show(context, R.string.str_social_oauth_cancel);
			}
		});
	}

	private void getUserInfo(final String uid, final SHARE_MEDIA platform) {
		socialHelper.getPlatformInfo(context, platform, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
				// do nothing
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// The listener is read when the profile arrives, so it may be set after
				// authorization starts; if it is unset, the result is dropped. A status other than
				// 200 brings no profile, so the sign-in fails.
				if (status != 200) {
					Toaster.show(context, R.string.str_social_oauth_failure);
				} else if (onUMAuthListener != null) {
					onUMAuthListener.onComplete(platform, uid, info);
				}
			}
		});
	}
	
	public void setOnUMAuthListener(OnUMAuthListener onUMAuthListener) {
		this.onUMAuthListener = onUMAuthListener;
	}
}

/*
 * Receives the platform, user id and profile map once SharePresenter finishes a social sign-in.
 */
package com.briviza.mobile.weiquan.presenter;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface OnUMAuthListener {

	void onComplete(SHARE_MEDIA platform, String uid, Map<String, Object> map);
	
}

package com.briviza.mobile.weiquan.chat;

import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.log.DebugLog;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * Logs the app's user in to the chat server again: the chat account (the easemob_id the server gives) and
 * its password are the user id.
 */
public class ChatHelp {
	private static final String TAG = "ChatHelp";
	private static final ChatHelp INSTANCE = new ChatHelp();

	/**
	 * context is not used. Every call returns the same shared instance.
	 */
	public static ChatHelp getInstance(AppContext context) {
		return INSTANCE;
	}

	public void loginToChat(final String userId) {
		// A failed login is only logged, with no retry and no notice to the user.
		EMChatManager.getInstance().login(userId, userId, new EMCallBack() {
			@Override
			public void onSuccess() {
				DebugLog.i(TAG, "登录聊天服务器成功：" + userId);
			}

			@Override
			public void onError(int code, String message) {
				DebugLog.w(TAG, "登录聊天服务器失败：" + message);
			}
		});
	}
}

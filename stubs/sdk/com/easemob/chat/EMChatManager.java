/*
 * Stand-in for the Easemob SDK's EMChatManager: the chat login. A session is there from the start, as
 * the SDK's auto-login of the last user gives one; logout() ends it, and the group calls then fail
 * until login() succeeds. Any user name and password are taken (the accounts are the chat server's);
 * only a missing connection fails it.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	volatile boolean loggedIn = true;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Answers at once, on the caller's thread. */
	public void login(String userName, String password, EMCallBack callback) {
		if (!EMGroupManager.connected) {
			callback.onError(-1, "Not connected to server");
			return;
		}
		loggedIn = true;
		callback.onSuccess();
	}

	public void logout() {
		loggedIn = false;
	}
}

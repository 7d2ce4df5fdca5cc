package com.briviza.mobile.weiquan.chat;

import com.briviza.mobile.weiquan.app.AppContext;

// Not written yet: stands in until its issue (see README)
public class ChatHelp {
	public static ChatHelp getInstance(AppContext context) {
		return new ChatHelp();
	}

	public void loginToChat(String userId) {
	}
}

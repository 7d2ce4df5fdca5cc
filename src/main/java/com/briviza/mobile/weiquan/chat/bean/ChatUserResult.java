package com.briviza.mobile.weiquan.chat.bean;

import java.util.ArrayList;

/**
 * A chat group's members, as ChatJsonUtils reads them (code 0: the list; else msg).
 */
public class ChatUserResult {
	private int code;
	private String msg;
	/**
	 * Created empty and never replaced, so getUserList never returns null. Entries are added to
	 * this list.
	 */
	private ArrayList<ChatUserItem> userList = new ArrayList<ChatUserItem>();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<ChatUserItem> getUserList() {
		return userList;
	}
}

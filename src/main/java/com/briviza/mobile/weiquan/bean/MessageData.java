/*
 * Holds one conversation row of the letters list, filled by Gson by key name: the friend's id,
 * nickname and face image, the text shown, its time, and the message count kept as text.
 */
package com.briviza.mobile.weiquan.bean;

/**
 * A conversation in the letters list (Gson).
 */
public class MessageData {
	private String friend_user_id;
	private String friend_nick_name;
	private String friend_face_img;
	private String text;
	private String add_time;
	private String msg_count;

	public String getFriend_user_id() {
		return friend_user_id;
	}

	public String getFriend_nick_name() {
		return friend_nick_name;
	}

	public String getFriend_face_img() {
		return friend_face_img;
	}

	public String getText() {
		return text;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getMsg_count() {
		return msg_count;
	}
}

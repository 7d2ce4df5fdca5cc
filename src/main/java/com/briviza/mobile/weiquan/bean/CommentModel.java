/*
 * Holds a comment as read from JSON by Gson; the field names match the JSON keys and are read
 * through plain getters. The ptext map may be null when the key is missing from the JSON, because
 * Gson leaves absent fields null.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.Map;

/**
 * A comment (Gson); ptext holds the quoted comment's name, time and text.
 */
public class CommentModel {
	private String user_id;
	private String nick_name;
	private String face_img;
	private String user_face;
	private String text;
	private String add_time;
	private Map<String, String> ptext;

	public String getUser_id() {
		return user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getFace_img() {
		return face_img;
	}

	public String getUser_face() {
		return user_face;
	}

	public String getText() {
		return text;
	}

	public String getAdd_time() {
		return add_time;
	}

	public Map<String, String> getPtext() {
		return ptext;
	}
}

package com.briviza.mobile.weiquan.bean;

/**
 * A reminder (Gson): a friend liked ("like") or answered one of the user's says.
 */
public class RemindData {
	private Friend friend;
	/**
	 * type is compared as text: "like" is a like, and the other reminders are answers. friend
	 * stays null when absent.
	 */
	private String type;
	private String text;
	private String img;
	private String add_time;

	public Friend getFriend() {
		return friend;
	}

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public String getImg() {
		return img;
	}

	public String getAdd_time() {
		return add_time;
	}

	public static class Friend {
		private String nick_name;
		private String face_img;

		public String getNick_name() {
			return nick_name;
		}

		public String getFace_img() {
			return face_img;
		}
	}
}

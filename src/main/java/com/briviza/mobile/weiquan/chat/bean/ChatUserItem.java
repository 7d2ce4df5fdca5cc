/*
 * Holds one member of a chat group, filled through setters by the parser. Only nick_name and
 * photoPath have getters, so those two are the only values readable from outside; userId, userName
 * and easemob_id are only written.
 */
package com.briviza.mobile.weiquan.chat.bean;

/**
 * A member of a chat group.
 */
public class ChatUserItem {
	private String userId;
	private String nick_name;
	private String userName;
	private String photoPath;
	private String easemob_id;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setEasemob_id(String easemob_id) {
		this.easemob_id = easemob_id;
	}
}

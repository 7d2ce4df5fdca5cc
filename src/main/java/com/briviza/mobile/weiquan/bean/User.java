package com.briviza.mobile.weiquan.bean;

/**
 * The logged-in user (result_login) and the users of like lists.
 */
public class User {
	private String user_id;
	private String user_name;
	private String nick_name;
	private String user_face;
	private String face;
	private String signature;
	/**
	 * integral and thirdType are primitives, so they read 0 and false when the JSON omits them.
	 */
	private int integral;
	private boolean thirdType;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_face() {
		return user_face;
	}

	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}

	public String getFace() {
		return face;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public boolean isThirdType() {
		return thirdType;
	}

	public void setThirdType(boolean thirdType) {
		this.thirdType = thirdType;
	}

	/**
	 * One user is one user_id: QuanDetailAdapter.removeUser takes the liker off the list by equals,
	 * with a User that is not the instance the list holds (the kept user against the server's).
	 */
	@Override
	public boolean equals(Object o) {
		// A User without a user_id equals only itself, so no other instance can match it or remove
		// it.
		return o == this || o instanceof User && user_id != null && user_id.equals(((User) o).user_id);
	}

	@Override
	public int hashCode() {
		// This agrees with equals: users with one user_id hash alike, and a null id hashes to 0.
		return user_id == null ? 0 : user_id.hashCode();
	}
}

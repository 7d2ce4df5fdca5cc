package com.briviza.mobile.anxin.work;

/**
 * The user id that the activities send with their requests. It stays null until setUserId is
 * called.
 */
public class CurrentValueStore {
	private static volatile String userId;

	public static String getUserId() {
		return userId;
	}

	public static synchronized void setUserId(String id) {
		userId = id;
	}
}

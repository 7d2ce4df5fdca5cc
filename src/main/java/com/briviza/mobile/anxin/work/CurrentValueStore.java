package com.briviza.mobile.anxin.work;

/**
 * A single shared string read by the activity to get its user id. It stays null until setValue is
 * called.
 */
public class CurrentValueStore {
	private static volatile String value;

	public static String getValue() {
		return value;
	}

	public static synchronized void setValue(String s) {
		value = s;
	}
}

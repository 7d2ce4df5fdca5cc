package com.briviza.mobile.weiquan.bean;

/**
 * An entry of the points history (Gson).
 */
public class UserScore {
	private String text;
	private String add_time;
	/**
	 * integral stays text, as sent. Parse it before adding up points.
	 */
	private String integral;

	public String getText() {
		return text;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getIntegral() {
		return integral;
	}
}

package com.briviza.mobile.weiquan.bean;

/**
 * The update check (check_upate), filled by Gson: the current version and where to get it.
 */
public class UpdateBean {
	/**
	 * version stays text, as sent. It is null when the check returns none.
	 */
	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}

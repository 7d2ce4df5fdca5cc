/*
 * Holds one circle for lists and search results, filled by Gson by key name: id, name, slogan,
 * logo, the new say count as text, and the fans as a list of strings.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A circle in lists and search results (Gson).
 */
public class QuanModel {
	private String quan_id;
	private String quan_name;
	private String quan_slogan;
	private String quan_logo;
	private String new_say_count;
	private List<String> quan_fans;
	/**
	 * notice is a primitive boolean, so a missing key reads as false.
	 */
	private boolean notice;

	public String getQuan_id() {
		return quan_id;
	}

	public String getQuan_name() {
		return quan_name;
	}

	public String getQuan_slogan() {
		return quan_slogan;
	}

	public String getQuan_logo() {
		return quan_logo;
	}

	public String getNew_say_count() {
		return new_say_count;
	}

	public List<String> getQuan_fans() {
		return quan_fans;
	}

	public boolean isNotice() {
		return notice;
	}
}

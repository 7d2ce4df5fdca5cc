/*
 * Holds one market navigation word, filled by Gson by key name: the text shown, its cover image,
 * and the navid and keyword it carries.
 */
package com.briviza.mobile.weiquan.bean;

/**
 * A market navigation word (Gson).
 */
public class MarketWord {
	private String text;
	private String cover_img;
	private String navid;
	private String keyword;

	public String getText() {
		return text;
	}

	public String getCover_img() {
		return cover_img;
	}

	public String getNavid() {
		return navid;
	}

	public String getKeyword() {
		return keyword;
	}
}

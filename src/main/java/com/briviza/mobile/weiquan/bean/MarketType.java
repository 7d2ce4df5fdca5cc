package com.briviza.mobile.weiquan.bean;

/**
 * A market category (Gson).
 */
public class MarketType {
	private String name;
	private String cover_img;

	public String getName() {
		return name;
	}

	public String getCover_img() {
		return cover_img;
	}
}

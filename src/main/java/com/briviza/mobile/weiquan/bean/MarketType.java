/*
 * Holds one market category, filled by Gson by key name: its id, its display name and its cover
 * image address.
 */
package com.briviza.mobile.weiquan.bean;

/**
 * A market category (Gson).
 */
public class MarketType {
	private String id;
	private String name;
	private String cover_img;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover_img() {
		return cover_img;
	}
}

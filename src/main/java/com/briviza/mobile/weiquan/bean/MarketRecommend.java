package com.briviza.mobile.weiquan.bean;

/**
 * A market advert (Gson): type "item", "list" or "h5" with its value.
 */
public class MarketRecommend {
	private String cover;
	private String type;
	/**
	 * How value is read depends on type. type is a string, so compare it with equals.
	 */
	private String value;

	public String getCover() {
		return cover;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}

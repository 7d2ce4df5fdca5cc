package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A market item's page (market_detail), filled by Gson: the item, where to buy it and the recommended items.
 */
public class MarketDetail extends MarketBean {
	private String buy_url;
	/**
	 * recommend holds plain MarketBeans, without buy_url. It stays null if the page sends none.
	 */
	private List<MarketBean> recommend;

	public String getBuy_url() {
		return buy_url;
	}

	public List<MarketBean> getRecommend() {
		return recommend;
	}
}

package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A market list page (market_list, shiji_items_list by navid), filled by Gson: the words of a market type.
 */
public class MarketItem {
	/**
	 * Null when the page sends no words. Gson does not make an empty list.
	 */
	private List<MarketWord> words;

	public List<MarketWord> getWords() {
		return words;
	}
}

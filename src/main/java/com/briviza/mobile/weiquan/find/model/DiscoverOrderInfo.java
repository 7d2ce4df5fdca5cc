package com.briviza.mobile.weiquan.find.model;

/**
 * An order placed (discover_order_info), filled by Gson.
 */
public class DiscoverOrderInfo {
	/**
	 * Snake-case names are the JSON keys; keep them as they are.
	 */
	private String order_id;
	private String total_price;

	public String getOrder_id() {
		return order_id;
	}

	public String getTotal_price() {
		return total_price;
	}
}

package com.briviza.mobile.weiquan.find.model;

import java.util.ArrayList;

/**
 * The offers of one kind of recharge or withdrawal (discover_pay_info), filled by Gson: the
 * user's points and the offers to choose from (price in yuan, or in points for a withdrawal).
 */
public class DiscoverPayCommonInfo {
	/**
	 * Kept as a string and shown as is.
	 */
	private String integral;
	/**
	 * Null when the answer has no list; DiscoverTariffeActivity swaps in an empty one.
	 */
	private ArrayList<Goods> list;

	public String getIntegral() {
		return integral;
	}

	public ArrayList<Goods> getList() {
		return list;
	}

	public static class Goods {
		private String gid;
		private String name;
		/**
		 * Sent back unchanged: yuan in an order, points in a withdrawal.
		 */
		private String price;

		public String getGid() {
			return gid;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}
	}
}

package com.briviza.mobile.weiquan.bean;

/**
 * A market list page (market_list), filled by Gson. Nothing reads its members yet.
 */
public class MarketItem {
}

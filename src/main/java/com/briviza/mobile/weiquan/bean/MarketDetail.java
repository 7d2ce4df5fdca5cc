package com.briviza.mobile.weiquan.bean;

/**
 * A market item's page (market_detail), filled by Gson. Nothing reads its members yet.
 */
public class MarketDetail {
}

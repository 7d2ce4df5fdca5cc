package com.briviza.mobile.weiquan.bean;

/**
 * The market's home (market_index), filled by Gson. Nothing reads its members yet.
 */
public class MarketModel {
}

package com.briviza.mobile.weiquan.find.model;

/**
 * An order placed (discover_order_info), filled by Gson. Nothing reads its members yet.
 */
public class DiscoverOrderInfo {
}

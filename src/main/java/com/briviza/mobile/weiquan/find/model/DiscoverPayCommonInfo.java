package com.briviza.mobile.weiquan.find.model;

/**
 * A recharge offer (discover_pay_info), filled by Gson. Nothing reads its members yet.
 */
public class DiscoverPayCommonInfo {
}

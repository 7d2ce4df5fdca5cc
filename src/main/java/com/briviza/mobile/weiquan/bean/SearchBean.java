package com.briviza.mobile.weiquan.bean;

/**
 * A search suggestion (result_suggest), filled by Gson. Nothing reads its members yet.
 */
public class SearchBean {
}

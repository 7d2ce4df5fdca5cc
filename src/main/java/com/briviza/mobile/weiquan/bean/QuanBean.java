package com.briviza.mobile.weiquan.bean;

/**
 * A recommended circle (recommend_quan), filled by Gson. Nothing reads its members yet.
 */
public class QuanBean {
}

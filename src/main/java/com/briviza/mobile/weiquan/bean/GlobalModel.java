package com.briviza.mobile.weiquan.bean;

/**
 * Global settings (result_global), filled by Gson. Nothing reads its members yet.
 */
public class GlobalModel {
}

package com.briviza.mobile.weiquan.bean;

/**
 * The update check (check_upate), filled by Gson. Nothing reads its members yet.
 */
public class UpdateBean {
}

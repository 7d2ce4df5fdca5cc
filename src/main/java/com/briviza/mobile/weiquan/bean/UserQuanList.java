package com.briviza.mobile.weiquan.bean;

/**
 * A user list (result_users), filled by Gson. Nothing reads its members yet.
 */
public class UserQuanList {
}

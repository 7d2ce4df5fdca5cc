package com.briviza.mobile.weiquan.bean;

/**
 * A chat entry (result_chat), filled by Gson. Nothing reads its members yet.
 */
public class ChatModel {
}

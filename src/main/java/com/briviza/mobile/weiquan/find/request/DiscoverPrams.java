/*
 * Static builders that each wrap one user identifier and a gid into a two-key JSON string. For
 * example, getPhoneJsonPrams("138", "7") gives an object with phone "138" and gid "7".
 */
package com.briviza.mobile.weiquan.find.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverPrams {
	public static String getPhoneJsonPrams(String phoneNum, String gId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phone", phoneNum);
			jsonObject.put("gid", gId);
		} catch (JSONException e) {
			// A JSONException is only printed, and the object built up to that point is still
			// serialized and returned.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public static String getQbJsonPrams(String qq, String gId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("QQ", qq);
			jsonObject.put("gid", gId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public static String getVIPJsonPrams(String userName, String gId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_name", userName);
			jsonObject.put("gid", gId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}

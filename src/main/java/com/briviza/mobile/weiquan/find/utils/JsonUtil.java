/*
 * Parses a response string with Gson into a Result. It copies code, msg and is_end as strings and
 * binds data to the model class chosen by the type constant. No exception leaves parse: problems
 * are printed, and the partly filled Result is returned.
 */
package com.briviza.mobile.weiquan.find.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.find.model.DiscoverOrderInfo;
import com.briviza.mobile.weiquan.find.model.DiscoverPayCommonInfo;
import com.briviza.mobile.weiquan.find.model.DiscoveryInfo;

public class JsonUtil {

	public static final String RESULT_TYPE_DISCOVER_INFO="discover_info";
	public static final String RESULT_TYPE_DISCOVER_PAY_INFO="discover_pay_info";
	public static final String RESULT_TYPE_DISCOVER_ORDER_INFO="discover_order_info";
	
	public static Result parse(String content, String type) {
		final Result result = new Result();
		// Null or empty content gives a fresh Result with nothing set.
		if (content == null || content.length() == 0) {
			return result;
		}
		try {
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(content);
			JsonObject json = element.getAsJsonObject();
			if (json.has("code")) {
				result.setCode(optString(json.get("code")));
			}
			if (json.has("msg")) {
				result.setMessage(optString(json.get("msg")));
			}
			if (json.has("is_end")) {
				result.setFinished(optString(json.get("is_end")));
			}
			if (json.has("data")) {
				Gson gson = new Gson();
				JsonElement temp = json.get("data");
				// An unmatched type leaves data unset. A null type throws here, and the catch
				// below absorbs it.
				if(type.equals(RESULT_TYPE_DISCOVER_INFO)){
					DiscoveryInfo discoverInfo = gson.fromJson(temp, DiscoveryInfo.class);
					result.setData(discoverInfo);
				}else if(type.equals(RESULT_TYPE_DISCOVER_PAY_INFO)){
					DiscoverPayCommonInfo discoverPayInfo = gson.fromJson(temp, DiscoverPayCommonInfo.class);
					result.setData(discoverPayInfo);
				}else if(type.equals(RESULT_TYPE_DISCOVER_ORDER_INFO)){
					DiscoverOrderInfo discoverData = gson.fromJson(temp, DiscoverOrderInfo.class);
					result.setData(discoverData);
				}
			}
		} catch (Exception ex) {
			// A failure keeps whatever was set before it. For example, when data fails to bind,
			// code and msg stay filled in.
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * A JSON null maps to null and a primitive maps to its text, so a code of 200 becomes "200".
	 */
	private static String optString(JsonElement element) {
		return !element.isJsonNull() ? element.getAsString() : null;
	}
}

/*
 * Converts org.json trees into plain Java collections, and fetches a signed POST response as such
 * a map. toMap and toList call each other, so nested objects become HashMaps and nested arrays
 * become ArrayLists. Strings, numbers and booleans pass through unchanged.
 */
package com.briviza.mobile.anxin.work;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static HashMap cache = new HashMap();

    /**
     * Elements of any other type, JSONObject.NULL included, are skipped. So [1, null, "a"] becomes
     * [1, "a"], and later indices shift down.
     */
    public static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList(array.length());
        for (int j = 0; j < array.length(); j++) {
            Object value = array.get(j);
            if (value instanceof JSONObject) {
                list.add(toMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                list.add(toList((JSONArray) value));
            } else if (value instanceof String) {
                list.add(value);
            } else if (value instanceof Number) {
                list.add(value);
            } else if (value instanceof Boolean) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Returns null when the request fails, the status is not 200, or the body does not parse as a
     * JSON object. Parse errors are printed, not thrown.
     */
    public static Map postForMap(String url, List requestArrays) {
        Map jsonBean = null;
        try {
            String json = HttpApiClient.postSigned(url, requestArrays);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                jsonBean = toMap(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBean;
    }


    public static Map toMap(JSONObject json) throws JSONException {
        Map map = new HashMap();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                map.put(key, toMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                map.put(key, toList(array));
            } else if (value instanceof String) {
                map.put(key, value);
            } else if (value instanceof Number) {
                map.put(key, value);
            } else if (value == JSONObject.NULL) {
                map.put(key, null);
            } else if (value instanceof Boolean) {
                map.put(key, value);
            }
        }
        return map;
    }
}

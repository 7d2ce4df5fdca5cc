package com.briviza.mobile.weiquan.find.model;

import java.util.HashMap;

/**
 * A discover cell (Gson): type tells where it leads, query/queryMap carry the target.
 */
public class ModuleItem {
	private String type;
	private String name;
	private String logo;
	/**
	 * A missing key leaves Gson's default of 0.
	 */
	private int needLogin;
	private String query;
	/**
	 * Field names are the JSON keys Gson reads; renaming one drops that value.
	 */
	private HashMap<String, String> queryMap;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public int getNeedLogin() {
		return needLogin;
	}

	public String getQuery() {
		return query;
	}

	public HashMap<String, String> getQueryMap() {
		return queryMap;
	}
}

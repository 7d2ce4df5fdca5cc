package com.briviza.mobile.weiquan.find.model;

import java.util.ArrayList;

/**
 * A discover module (Gson): a title with an optional right-hand link, and its cells.
 */
public class DiscoverItem {
	/**
	 * Field names are the JSON keys Gson reads; renaming one drops that value.
	 */
	private String name;
	private String rightText;
	private String rightType;
	/**
	 * A "key=value" string; TitleMoreClickListener uses only the part after '='.
	 */
	private String rightQuery;
	private ArrayList<ModuleItem> list;

	public String getName() {
		return name;
	}

	public String getRightText() {
		return rightText;
	}

	public String getRightType() {
		return rightType;
	}

	public String getRightQuery() {
		return rightQuery;
	}

	public ArrayList<ModuleItem> getList() {
		return list;
	}
}

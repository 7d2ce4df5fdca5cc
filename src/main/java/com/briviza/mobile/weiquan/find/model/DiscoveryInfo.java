package com.briviza.mobile.weiquan.find.model;

import java.util.ArrayList;

/**
 * The discover page (discover_info, Gson): its modules.
 */
public class DiscoveryInfo {
	/**
	 * Null when the answer carries no modules.
	 */
	private ArrayList<DiscoverItem> moduleList;

	public ArrayList<DiscoverItem> getModuleList() {
		return moduleList;
	}
}

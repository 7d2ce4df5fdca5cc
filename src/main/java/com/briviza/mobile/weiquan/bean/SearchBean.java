package com.briviza.mobile.weiquan.bean;

/**
 * A search suggestion (result_suggest), filled by Gson: the word shown, and the id that sg_click
 * counts when the word is chosen.
 */
public class SearchBean {
	/**
	 * Both fields stay null when the suggestion JSON leaves them out.
	 */
	private String id;
	private String word;

	public String getId() {
		return id;
	}

	public String getWord() {
		return word;
	}
}

package com.briviza.mobile.weiquan.bean;

import java.io.Serializable;

/**
 * A tag of a circle (Gson); lists of them travel in Intents.
 */
public class QuanType implements Serializable {
	/**
	 * Kept fixed, so a changed class still reads back what an Intent carried.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}

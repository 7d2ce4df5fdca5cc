/*
 * Holds one search result in two halves, circles and says, each with a total and an end flag kept
 * as text. Setters let a parser fill it, and the getters return the lists as stored.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A search result: circles and says, each with its total and end flag.
 */
public class QuanResult {
	private String quanTotal;
	/**
	 * quan_end and say_end are strings, so callers compare text to decide whether each half has
	 * ended.
	 */
	private String quan_end;
	private List<QuanModel> quanList;
	private String sayTotal;
	private String say_end;
	private List<QuanItemModel> sayList;

	public void setQuanTotal(String quanTotal) {
		this.quanTotal = quanTotal;
	}

	public void setQuan_end(String quan_end) {
		this.quan_end = quan_end;
	}

	public void setQuanList(List<QuanModel> quanList) {
		this.quanList = quanList;
	}

	public void setSayTotal(String sayTotal) {
		this.sayTotal = sayTotal;
	}

	public void setSay_end(String say_end) {
		this.say_end = say_end;
	}

	public void setSayList(List<QuanItemModel> sayList) {
		this.sayList = sayList;
	}

	public String getQuan_end() {
		return quan_end;
	}

	public List<QuanModel> getQuanList() {
		return quanList;
	}

	public String getSay_end() {
		return say_end;
	}

	public List<QuanItemModel> getSayList() {
		return sayList;
	}
}

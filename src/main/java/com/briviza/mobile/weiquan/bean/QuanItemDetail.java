package com.briviza.mobile.weiquan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A say's content (result_comments_detail). Gson fills the title; JsonUtils adds the parts of the
 * "text" array.
 */
public class QuanItemDetail {
	private String title;
	private transient List<QuanImgItem> contents = new ArrayList<QuanImgItem>();

	public String getTitle() {
		return title;
	}

	public void addContent(QuanImgItem item) {
		contents.add(item);
	}
}

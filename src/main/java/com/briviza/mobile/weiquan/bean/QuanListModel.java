package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A say list (result_items): the pinned says and the page.
 */
public class QuanListModel {
	/**
	 * Either list stays null until it is set. Nothing here makes an empty list.
	 */
	private List<QuanItemModel> topData;
	private List<QuanItemModel> dataList;

	public void setTopData(List<QuanItemModel> topData) {
		this.topData = topData;
	}

	public void setDataList(List<QuanItemModel> dataList) {
		this.dataList = dataList;
	}

	public List<QuanItemModel> getDataList() {
		return dataList;
	}
}

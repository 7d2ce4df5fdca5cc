package com.briviza.mobile.weiquan.bean;

/**
 * An entry of a home module (Gson); index_type and id tell where it leads.
 */
public class QuanNewItem {
	private String id;
	private String text;
	private String img;
	private String name;
	private String index_type;
	/**
	 * needlogin and needScore stay false when the JSON leaves them out. index_type and id then
	 * stay null.
	 */
	private boolean needlogin;
	private boolean needScore;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getIndex_type() {
		return index_type;
	}

	public boolean isNeedlogin() {
		return needlogin;
	}

	public boolean isNeedScore() {
		return needScore;
	}
}

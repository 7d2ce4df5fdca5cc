/*
 * Holds one market item as Gson parses it: each JSON key goes to the field of the same name. With
 * only getters, nothing else writes these fields, so renaming a field breaks its mapping to the
 * server's key.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A market item (Gson).
 */
public class MarketBean {
	private String id;
	private String quan_id;
	private String quan_name;
	private String user_id;
	private String nick_name;
	private String face_img;
	private String title;
	private String text;
	private List<String> img;
	private String cover_img;
	/**
	 * The price and the counts below arrive as text, not numbers, so a reader that needs
	 * arithmetic must parse them and cope with null when the key is absent.
	 */
	private String c_price;
	private String wantbuy_count;
	private String comment_count;
	private String add_time;

	public String getId() {
		return id;
	}

	public String getQuan_id() {
		return quan_id;
	}

	public String getQuan_name() {
		return quan_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getFace_img() {
		return face_img;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public List<String> getImg() {
		return img;
	}

	public String getCover_img() {
		return cover_img;
	}

	public String getC_price() {
		return c_price;
	}

	public String getWantbuy_count() {
		return wantbuy_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getAdd_time() {
		return add_time;
	}
}

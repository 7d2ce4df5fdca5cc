/*
 * Holds one say as Gson reads it for lists and home modules: its id, author, circle, text, images,
 * time and counts. Only like_count and is_like have setters, so the like state is the only part
 * that can change after parsing.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A say (post) in lists and modules (Gson).
 */
public class QuanItemModel {
	private String id;
	private String user_id;
	private String title;
	private String text;
	private List<String> img;
	private String quan_name;
	private String nick_name;
	private String face_img;
	private String add_time;
	private String comment_count;
	private String like_count;
	private String is_like;
	private String share_url;
	/**
	 * tags is one string, not a list, exactly as the server sends it.
	 */
	private String tags;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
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

	public String getQuan_name() {
		return quan_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getFace_img() {
		return face_img;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getLike_count() {
		return like_count;
	}

	public String getIs_like() {
		return is_like;
	}

	public String getShare_url() {
		return share_url;
	}

	/**
	 * Takes text, so a caller that changes the count must parse it and write the result back as a
	 * string; for example "4" becomes "5".
	 */
	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	/**
	 * The say's tags, as posted with it: QuanItemAdapter shows this after "标签：" and highlights it.
	 */
	@Override
	public String toString() {
		// A missing tags key leaves the field null, which is returned as an empty string, so
		// callers that show this never get null.
		return tags == null ? "" : tags;
	}
}

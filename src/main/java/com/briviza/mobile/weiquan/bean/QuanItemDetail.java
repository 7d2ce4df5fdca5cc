package com.briviza.mobile.weiquan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A say's content (result_comments_detail). Gson fills the title and the say's fields (its author,
 * likes, rewards and the reward choices); JsonUtils adds the parts of the "text" array.
 */
public class QuanItemDetail {
	private String title;
	private String quan_id;
	private String user_id;
	private String nick_name;
	private String add_time;
	private String is_like;
	private String like_count;
	private String reward_text;
	private List<User> like_list;
	private GiveBean give;
	/**
	 * transient keeps Gson from reading the "text" array into contents. JsonUtils adds the parts
	 * through addContent after Gson has built the object. The list starts empty and is never null.
	 */
	private transient List<QuanImgItem> contents = new ArrayList<QuanImgItem>();

	public String getTitle() {
		return title;
	}

	public void addContent(QuanImgItem item) {
		contents.add(item);
	}

	public List<QuanImgItem> getContents() {
		return contents;
	}

	public String getQuan_id() {
		return quan_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getIs_like() {
		return is_like;
	}

	public String getLike_count() {
		return like_count;
	}

	public String getReward_text() {
		return reward_text;
	}

	public List<User> getLike_list() {
		return like_list;
	}

	public GiveBean getGive() {
		return give;
	}
}

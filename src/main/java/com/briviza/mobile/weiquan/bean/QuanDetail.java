/*
 * Holds a circle's page: two QuanType tag lists, the circle's name, description, logo, counts,
 * share address, flags and author. Every field has a setter, so a parser can fill it by hand; only
 * some fields have getters. Every value stays as the server's text, flags included.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A circle's page (result_detail): its tags, details and author.
 */
public class QuanDetail {
	/**
	 * nav_tags and tags are separate lists of the same type, and each stays null until its setter
	 * runs.
	 */
	private List<QuanType> nav_tags;
	private List<QuanType> tags;
	private String name;
	private String say_list_type;
	private String intr;
	private String logo;
	private String say_count;
	private String comment_count;
	private String share_url;
	/**
	 * is_care, is_check and open_say are flags kept as strings, so readers compare text, not
	 * booleans.
	 */
	private String is_care;
	private String is_check;
	private String open_say;
	private String group_id;
	private String user_id;
	private String nick_name;

	public void setNav_tags(List<QuanType> nav_tags) {
		this.nav_tags = nav_tags;
	}

	public void setTags(List<QuanType> tags) {
		this.tags = tags;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSay_list_type(String say_list_type) {
		this.say_list_type = say_list_type;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setSay_count(String say_count) {
		this.say_count = say_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setIs_care(String is_care) {
		this.is_care = is_care;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	public void setOpen_say(String open_say) {
		this.open_say = open_say;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this object.
	 */
	public List<QuanType> getNav_tags() {
		return nav_tags;
	}

	public List<QuanType> getTags() {
		return tags;
	}

	public String getName() {
		return name;
	}

	public String getSay_list_type() {
		return say_list_type;
	}

	public String getIntr() {
		return intr;
	}

	public String getLogo() {
		return logo;
	}

	public String getSay_count() {
		return say_count;
	}

	public String getIs_care() {
		return is_care;
	}
}

/*
 * Holds one part of a say's content, set field by field. type is an int, so it is compared as a
 * number, while the other members are text or addresses as given.
 */
package com.briviza.mobile.weiquan.bean;

/**
 * One part of a say's content: type 1 text, 2 image, 3 video.
 */
public class QuanImgItem {
	/**
	 * Stays 0 until setType runs, which matches none of the kinds 1, 2 or 3.
	 */
	private int type;
	private String title;
	private String text;
	private String source;
	private String s640x640;
	private String videoImg;
	private String v_url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getS640x640() {
		return s640x640;
	}

	public void setS640x640(String s640x640) {
		this.s640x640 = s640x640;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getV_url() {
		return v_url;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}
}

/*
 * Joins the user's circles from user_quan with the VIP state from user_info, all set through
 * setters. is_vip is an int and stays 0 until it is set.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * The user's circles (user_quan) with the VIP state from user_info.
 */
public class UserQuanBean {
	private List<QuanModel> quanList;
	private int is_vip;
	private String alert;
	private String vip_time;

	public List<QuanModel> getQuanList() {
		return quanList;
	}

	public void setQuanList(List<QuanModel> quanList) {
		this.quanList = quanList;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setVip_time(String vip_time) {
		this.vip_time = vip_time;
	}
}

/*
 * Holds one user of the home master module, filled by Gson by key name: id, name, signature, face
 * image and a list of image addresses, which is null when the key is absent.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A user of the home "master" module (Gson).
 */
public class QuanMaster {
	private String user_id;
	private String user_name;
	private String signature;
	private String face;
	private List<String> img;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getSignature() {
		return signature;
	}

	public String getFace() {
		return face;
	}

	public List<String> getImg() {
		return img;
	}
}

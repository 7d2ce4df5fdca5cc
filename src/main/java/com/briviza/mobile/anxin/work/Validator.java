package com.briviza.mobile.anxin.work;

import java.util.regex.Pattern;

/**
 * Input checks of the field editor.
 */
public class Validator {
	/** A mainland mobile number: 11 digits starting with 1. */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Covers U+4E00 to U+9FA5. The + makes an empty string fail.
	 */
	private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

	/**
	 * A null argument throws NullPointerException from matcher.
	 */
	public static boolean isPhoneNumber(String s) {
		return PHONE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return EMAIL.matcher(s).matches();
	}

	/** True when every character is a Chinese character. */
	public static boolean isChinese(String s) {
		return CHINESE.matcher(s).matches();
	}
}

package com.briviza.mobile.weiquan.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.briviza.mobile.weiquan.bean.User;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * Setting utils
 *
 */
public class SettingUtils {

	/**
	 * Share counts live in their own preferences file, apart from the default preferences, so
	 * clearing one never touches the other.
	 */
	private static final String PREFERENCE_SHARE_NAME = "share_preferences";
	private static final String PREFERENCE_SEARCH_WORDS = "words";
	private static final String PREFERENCE_USER_ID = "user_id";
	private static final String PREFERENCE_USER_NAME = "user_name";
	private static final String PREFERENCE_USER_FACE = "user_face";
	private static final String PREFERENCE_NICK_NAME = "nick_name";
	private static final String PREFERENCE_THIRD_TYPE = "third_type";
	private static final String PREFERENCE_ADVERT_STATUS = "advert_status";
	private static final String PREFERENCE_ADVERT_URL = "advert_url";
	private static final String PREFERENCE_USER_SCORE = "score";
	private static final String PREFERENCE_USER_SIGNATURE = "signature";
	private static final String PREFERENCE_PUSH_BIND_FLAGS = "bind_flag"; //是否绑定设备
	private static final String PREFERENCE_BAIDU_LOCATION = "baidu_lbs";  //百度地图位置
	private static final String PREFERENCE_RATE_SCORE = "rateScore";
	
	private SettingUtils() {

	}

	/**
	 * Writes all user fields in one edit so they land together; the lint warning is suppressed
	 * because commitOrApply finishes the edit.
	 */
	@SuppressLint("CommitPrefEdits")
	public static void storeUser(Context ctx, User user) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFERENCE_USER_ID, user.getUser_id());
		editor.putString(PREFERENCE_USER_NAME, user.getUser_name());
		editor.putString(PREFERENCE_NICK_NAME, user.getNick_name());
		editor.putString(PREFERENCE_USER_FACE, user.getUser_face());
		editor.putBoolean(PREFERENCE_THIRD_TYPE, user.isThirdType());
		editor.putString(PREFERENCE_USER_SIGNATURE, user.getSignature());
		editor.putInt(PREFERENCE_USER_SCORE, user.getIntegral());
		commitOrApply(editor);
	}
	
	/**
	 * Get the user object
	 * @param ctx context object
	 * @return User
	 */
	public static User getUser(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		User user = new User();
		user.setUser_id(sp.getString(PREFERENCE_USER_ID, ""));
		user.setUser_name(sp.getString(PREFERENCE_USER_NAME, ""));
		user.setNick_name(sp.getString(PREFERENCE_NICK_NAME, ""));
		user.setUser_face(sp.getString(PREFERENCE_USER_FACE, ""));
		user.setThirdType(sp.getBoolean(PREFERENCE_THIRD_TYPE, false));
		user.setSignature(sp.getString(PREFERENCE_USER_SIGNATURE, ""));
		user.setIntegral(sp.getInt(PREFERENCE_USER_SCORE, 0));
		return user;
	}
	
	/**
	 * Save search keyword
	 * @param ctx context object
	 */
	public static void storeHistoryWords(Context ctx, String searchKey) {
		LinkedList<String> words = getHistoryWords(ctx);
		// A repeated word is ignored and keeps its old position rather than moving to the end.
		if (!words.contains(searchKey)) {
			// History keeps at most 6 words; the oldest is dropped first, so the list stays in
			// insertion order.
			if (words.size() >= 6) {
				words.removeFirst();
			}
			words.addLast(searchKey);
			StringBuilder sb = new StringBuilder();
			for (String str : words) {
				// Words are joined with commas, so a search key containing a comma is split into
				// separate words when read back.
				sb.append(str + ",");
			}
			// The list is never empty here since a word was just added, so there is always a
			// trailing comma to remove.
			sb.deleteCharAt(sb.length()-1);
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(PREFERENCE_SEARCH_WORDS, sb.toString());
			commitOrApply(editor);
		}
	}
	
	/**
	 * Get search keyword
	 * @param ctx Context object
	 * @return List<String> Search keywords
	 */
	public static LinkedList<String> getHistoryWords(Context ctx) {
		LinkedList<String> words = new LinkedList<String>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		String temp = sp.getString(PREFERENCE_SEARCH_WORDS, "");
		// An empty stored string means no history; splitting "" would give one empty word instead
		// of an empty list.
		if (temp.length() > 0) {
			words.addAll(Arrays.asList(temp.split(",")));
		}
		return words;
	}
	
	/**
	 * Clear saved information
	 * @param ctx Context object
	 */
	public static void clearAll(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		// Clears the whole default preferences file: user, history, advert, bind, location and
		// rating flags, but not the share counts.
		editor.clear();
		commitOrApply(editor);
	}

	/**
	 * Clear the search keyword
	 * @param ctx Context object
	 */
	public static void clearHistoryWords(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFERENCE_SEARCH_WORDS, "");
		commitOrApply(editor);
	}
	
	/**
	 * Save advert status
	 * @param ctx Context object
	 * @param status Is advertised
	 */
	public static void storeAdvertStatus(Context ctx, boolean status) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFERENCE_ADVERT_STATUS, status);
		commitOrApply(editor);
	}
	
	/**
	 * Is there any advertising
	 * @param ctx Context object
	 * @return Advertising opening state return true, otherwise return false.
	 */
	public static boolean getAdvertStatus(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getBoolean(PREFERENCE_ADVERT_STATUS, false);
	}
	
	/**
	 * Store advertising URL
	 * @param ctx Context object
	 * @param uriString Advertising resource configuration 
	 */
	public static void storeAdvertUrl(Context ctx, String uriString) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFERENCE_ADVERT_URL, uriString);
		commitOrApply(editor);
	}
	
	/**
	 * Get the advertising URL
	 * @param ctx Context object
	 * @return URL Advertising resource configuration 
	 */
	public static String getAdvertUrl(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Unlike the other string getters, returns null when no URL was stored.
		return sp.getString(PREFERENCE_ADVERT_URL, null);
	}

	/**
	 * Whether to bind a device
	 * @param ctx Context object
	 * @return true to bind， false to not bind。
	 */
	public static boolean isBind(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getBoolean(PREFERENCE_PUSH_BIND_FLAGS, false);
	}
	
	/**
	 * Set to bind the device flag
	 * @param ctx Context object
	 * @param flag true to bind， false to not bind
	 */
	public static void setBind(Context ctx, boolean flag) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFERENCE_PUSH_BIND_FLAGS, flag);
		commitOrApply(editor);
	}
	
	/**
	 * Get the current location information
	 * @param ctx Context object
	 * @return string
	 */
	public static String getLocationString(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getString(PREFERENCE_BAIDU_LOCATION, "");
	}
	
	public static void setLocationString(Context ctx, String location) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFERENCE_BAIDU_LOCATION, location);
		commitOrApply(editor);
	}
	
	public static boolean isRateScore(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getBoolean(PREFERENCE_RATE_SCORE, false);
	}
	
	public static void saveRateState(Context ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFERENCE_RATE_SCORE, true);
		commitOrApply(editor);
	}
	
	/**
	 * apply() exists only from API 9 on; older devices fall back to the synchronous commit().
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void commitOrApply(SharedPreferences.Editor editor) {
		// apply() writes to disk in the background, so a value read right after is seen in memory
		// but may not yet be on disk.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/*
	 *	Save the number of users share
	 */
	public static void storeShareCount(Context ctx) {
		// The key is the current local date, so the count resets each day: a count of 0 means no
		// entry for today yet.
		String key = createShareKey();
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_SHARE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		int count = getShareCount(ctx);
		// On the first share of a day, clear drops the entries of earlier days, so the file only
		// ever holds today's key.
		if (count == 0) {
			editor.clear();
		}
		// Increment the number of shares
		editor.putInt(key, ++count);
		commitOrApply(editor);
	}
	
	/**
	 * 	获取用户分享次数
	 */
	public static int getShareCount(Context ctx) {
		String key = createShareKey();
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_SHARE_NAME, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	
	public static String createShareKey() {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DAY_OF_MONTH);
		// Month and day are padded to two digits, so each date gives its own key ("20150111").
		return String.format("%04d%02d%02d", year, month, day);
	}
}

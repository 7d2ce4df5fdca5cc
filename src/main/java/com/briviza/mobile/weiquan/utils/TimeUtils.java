/*
 * Parses and formats timestamps in the "yyyy-MM-dd HH:mm:ss" pattern and turns them into Chinese
 * labels such as "3分钟前" or "昨天 HH:mm:ss". Every method that takes a string parses it through the
 * one shared static dateFormat, so input must match that pattern exactly. On a ParseException the
 * method prints the trace and returns null, 0, false or an empty string. The day checks compare
 * year, month and day of month in the device's default time zone. getTimeState(String) parses
 * first and then hands the millisecond value to getTimeState(long).
 */
package com.briviza.mobile.weiquan.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {

	/**
	 * Single pattern shared by every method here, for both parsing and formatting.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static String parseDate(long milliseconds) {
		return dateFormat.format(new Date(milliseconds));
	}
	
	public static Date parseDate(String dateString) {
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null when the string does not match the pattern, so callers must check it before
		// using the Date.
		return date;
	}

	/**
	 * field is a Calendar field constant such as Calendar.YEAR; returns 0 on unparsable input,
	 * which cannot be told apart from a real 0 value.
	 */
	public static int getDateField(String dateString , int field) {
		Date date = null;
		int result = 0;
		try {
			date = dateFormat.parse(dateString);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Values follow Calendar's own numbering, so MONTH is zero-based: "2015-01-11
			// 08:00:00" with Calendar.MONTH gives 0, not 1.
			result = c.get(field);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 判断是否是今天
	 */
	public static boolean isToday(String dateString) {
		try {
			Date date = dateFormat.parse(dateString);
			Calendar today = Calendar.getInstance();
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			
			if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& c.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断是否是昨天
	 */
	public static boolean isYesterday(String dateString) {
		try {
			Date date = dateFormat.parse(dateString);
			Calendar yesterday = Calendar.getInstance();
			// Calendar.add rolls over the month and year, so on January 1 this becomes December 31
			// of the year before, and all three fields still compare correctly.
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			if(c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
					&& c.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
					&& c.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 距离当前多久了
	 */
	public static String showIntervalTime(String time){
		String show = "";
		if(TextUtils.isEmpty(time)){
			return show;
		}
		try {
			Date date = dateFormat.parse(time);
			// 间隔秒数
			long interval = (System.currentTimeMillis() - date.getTime()) / 1000l;
			if(interval > 30 * 24 * 3600l){
				// A time older than 30 days shows only the first ten characters, which are the
				// yyyy-MM-dd part of the input.
				return TextUtils.isEmpty(time)?"":time.substring(0, 10);
			}else if(interval > 24 * 3600l){
				int dayNum = (int)(interval / (24 * 3600l)) ;
				return dayNum+"天前";
			}else if(interval > 3600l){
				int hNum = (int)(interval / 3600l);
				return hNum+"小时前";
			}else if(interval > 60l){
				int mNum = (int)(interval / 60l);
				return mNum+"分钟前";
			}else if(interval > 0){
				int sNum = (int)interval;
				return sNum+"秒钟前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An interval of zero or less, meaning the time is now or later, falls through every
		// branch and yields the empty string.
		return show;
	}
	
	/**
	 * 显示经过的时间状态
	 */
	public static String getTimeState(String dateString) {
		String timeString = "";
		if (TextUtils.isEmpty(dateString)) {
			return timeString;
		}
		try {
			Date date = dateFormat.parse(dateString);
			timeString = getTimeState(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeString;
	}
	
	/**
	 * 显示经过的时间状态
	 */
	public static String getTimeState(long milliseconds) {
		String timeString = "";
		try {
			// Under one minute shows seconds and under thirty minutes shows minutes. Anything
			// older shows a clock time, prefixed by today, yesterday, a month-day date within this
			// year, or a full date. For example, 45 minutes ago on the same day gives "今天
			// HH:mm:ss".
			if (System.currentTimeMillis() - milliseconds < 1 * 60 * 1000) {
				// 一分钟内
				timeString = (System.currentTimeMillis() - milliseconds) / 1000 + "秒前";
			} else if (System.currentTimeMillis() - milliseconds < 1 * 30 * 60 * 1000) {
				// 半小时内
				timeString = (System.currentTimeMillis() - milliseconds) / 1000 / 60 + "分钟前";
			} else {
				Calendar today = Calendar.getInstance();
				Calendar yesterday = Calendar.getInstance();
				yesterday.add(Calendar.DAY_OF_MONTH, -1);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(milliseconds);
				if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
						&& c.get(Calendar.MONTH) == today.get(Calendar.MONTH)
						&& c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
					// 判断是否今天
					SimpleDateFormat df = new SimpleDateFormat("今天 HH:mm:ss");
					timeString = df.format(c.getTime());
				} else if (c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
						&& c.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
						&& c.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)) {
					// 判断是否昨天
					SimpleDateFormat df = new SimpleDateFormat("昨天 HH:mm:ss");
					timeString = df.format(c.getTime());
				} else if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
					// 判断是否今年
					SimpleDateFormat df = new SimpleDateFormat("M月d日 HH:mm:ss");
					timeString = df.format(c.getTime());
				} else {
					SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日 HH:mm:ss");
					timeString = df.format(c.getTime());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeString;
	}

}

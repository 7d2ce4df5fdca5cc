/*
 * Collects Android UI and app helpers: highlighting or resizing matched words in text with spans,
 * probing for a market app, toggling the soft keyboard, choosing a cache directory and reading the
 * channel name from the installed APK. The cache-file methods share one layout: each file lives in
 * the "data" subdirectory that getBestCacheDir returns for the application context. serialization
 * and deserialization resolve names there before passing the absolute path to SerializeUtils.
 * isExistsMarket builds its intent with newMarketIntent and then checks it with isIntentAvailable.
 */
package com.briviza.mobile.weiquan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class UIUtils {

	/** Private constructor. */
	private UIUtils() {

	}
	public static CharSequence formatText(CharSequence text, String regex) {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regex)) {
			return text;
		}
		// Highlights the words as plain text in the app theme color; empty text or words return the
		// text unchanged.
		return formatText(text, regex, R.color.app_theme);
	}
	
	/**
	 * 格式化标签.
	 */
	public static CharSequence formatText(CharSequence text, String regex, int colorId) {
		Resources res = AppContext.getInstance().getResources();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// LITERAL makes the words match as typed, so "a.b" matches only "a.b" and not "axb".
		// EXCLUSIVE_INCLUSIVE extends the color to text later inserted at the end of a match.
		Pattern pattern = Pattern.compile(regex, Pattern.LITERAL);
		Matcher matcher = pattern.matcher(text);
		// Every match gets its own span.
		while (matcher.find()) {
			style.setSpan(new ForegroundColorSpan(res.getColor(colorId)), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return style;
	}
	
	public static CharSequence formatTextSize(CharSequence text, String regex, int textSize) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Unlike formatText, the pattern here is a real regular expression. The size is read as
		// dip because the span is built with dip set to true.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			style.setSpan(new AbsoluteSizeSpan(textSize, true), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return style;
	}
	
	/**
	 * Check exists market app.
	 * @param context Context
	 * @return true if exists, else false
	 */
	public static boolean isExistsMarket(Context context) {
		Intent intent = newMarketIntent(context);
		return isIntentAvailable(context, intent);
	}
	
	/**
	 * Creates a {@link Intent} based on the ACTION_VIEW
	 * @param context Context
	 * @return Intent
	 */
	public static Intent newMarketIntent(Context context) {
		String PACKAGE_NAME = context.getPackageName();
		// Points the market at this app's own package, so the intent opens the app's store page.
		Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
		return new Intent(Intent.ACTION_VIEW, uri);
	}
	
	/**
	 * Check the {@link Intent} is available
	 * @param context Context
	 * @param intent Intent
	 * @return true if availabe, else false
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
		// ones startActivity could launch for this intent. An empty list means nothing can handle
		// it.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return !list.isEmpty();
	}
	
	public static String getStackTraceString(Throwable t) {
		String msg = "";
		if (t == null) {
			return msg;
		}
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The trace is printed into an in-memory writer. The IOException catch is needed only
			// because StringWriter.close declares it.
			t.printStackTrace(pw);
			msg = sw.toString();
			sw.close();
			pw.close();
		} catch (IOException e) {
			msg = e.getMessage();
		}
		return msg;
	}
	
	public static void writeToFile(String filepath, String text) {
		if (TextUtils.isEmpty(filepath)) {
			return;
		}
		try {
			// The true flag appends to an existing file instead of truncating it. An empty path
			// returns without writing.
			FileWriter fw = new FileWriter(filepath, true);
			fw.write(text);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void toggleInputFromWindow(View view, boolean shown) {
		InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (shown) {
			mgr.showSoftInput(view, 0);
		} else {
			mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	public static File getBestCacheDir(Context context, String path) {
		if (context == null) {
			throw new NullPointerException("context is not null");
		}
		// getExternalCacheDir returns null when shared storage is unavailable, and then the
		// internal cache directory is used instead. The subdirectory is created on demand.
		File externalCacheDir = context.getExternalCacheDir();
		if (externalCacheDir == null) {
			externalCacheDir = context.getCacheDir();
		}
		File cacheDir = new File(externalCacheDir, path);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
	
	public static void deleteCacheFile(String filename) {
		File desc = UIUtils.getBestCacheDir(AppContext.getInstance(), "data");
		File destFile = new File(desc, filename);
		if (destFile.exists()) {
			destFile.delete();
		}
	}
	
	public static void serialization(String filename, Object object) {
		if (object == null) {
			return;
		}
		File desc = UIUtils.getBestCacheDir(AppContext.getInstance(), "data");
		File destFile = new File(desc, filename);
		// Any earlier file with the same name is removed before writing, so the new object
		// replaces it.
		if (destFile.exists()) {
			destFile.delete();
		}
		SerializeUtils.serialization(destFile.getAbsolutePath(), object);
	}
	
	public static Object deserialization(String filename) {
		File desc = UIUtils.getBestCacheDir(AppContext.getInstance(), "data");
		File destFile = new File(desc, filename);
		// A missing file returns null without calling SerializeUtils.
		if (!destFile.exists()) {
			return null;
		}
		return SerializeUtils.deserialization(destFile.getAbsolutePath());
	}
	
	/**
	 * 获取应用程序渠道
	 */
	@SuppressWarnings("rawtypes")
	public static String getApplicationForChannel(Context context) {
		String channel = null;
		ZipFile zipFile = null;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			String sourceDir = appInfo.sourceDir;// APK 路径
			zipFile = new ZipFile(sourceDir);
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				// Stops at the first entry whose name starts with "META-INF/channel". The zip is
				// closed in finally whether or not an entry is found.
				if (name.startsWith("META-INF/channel")) {
					channel = name;
					break;
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		if (!TextUtils.isEmpty(channel)) {
			String[] parts = channel.split("_");
			if (parts != null && parts.length >= 2) {
				// Returns what follows the first underscore. "META-INF/channel_abc" splits into a
				// 16-character first part, so the substring from 17 is "abc", while
				// "META-INF/channel_a_b" gives "a_b". A name with no underscore gives the empty
				// string.
				return channel.substring(parts[0].length() + 1);
			}
		}
		return "";
	}
	
	public static Bundle decodeQuery(String url) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            String pairs[] = url.split("&");
            if (pairs != null) {
                for (String pair : pairs) {
                    // Pairs without a value, such as "a" or "a=", are skipped because split drops
                    // trailing empty strings. "a=b=c" stores only a→b, and a repeated key keeps
                    // its last value.
                    String[] values = pair.split("=");
                    if (values.length > 1 && values[0] != null && values[1] != null) {
                        bundle.putString(values[0], values[1]);
                    }
                }
            } else {
                String[] values = url.split("=");
                if (values.length > 1 && values[0] != null && values[1] != null) {
                    bundle.putString(values[0], values[1]);
                }
            }
        }
        return bundle;
    }
}

/*
 * Wraps image loading. Avatars go through Volley's NetworkImageView, and other images go through
 * Glide bound to an Activity or Fragment, so requests follow that host's lifecycle. The public
 * load overloads only pick the Glide RequestManager and forward to a private load that sets
 * caching and the placeholder. Byte loads decode GIF URLs as GIF and all other URLs as bitmaps.
 */
package com.briviza.mobile.weiquan.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.android.volley.core.RequestManager;
import com.android.volley.image.NetworkImageView;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.briviza.mobile.anxin.R;

import java.io.File;

public class GlideUtils {

	/**
	 * The default avatar is shown both while the URL loads and when loading fails.
	 */
	public static void updateAvatar(String uriString, NetworkImageView view) {
		view.setDefaultImageResId(R.drawable.ic_default_avatar);
		view.setErrorImageResId(R.drawable.ic_default_avatar);
		view.setImageUrl(uriString, 
				RequestManager.loader().useDefaultLoader().obtain());
	}
	
	public static void updateImage(Activity activity, String uriString, ImageView view) {
		load(activity, uriString, R.drawable.weiquan_placeholder_drawable, view, false);
	}

	public static void updateImage(Fragment fragment, String uriString, ImageView view) {
		load(fragment, uriString, R.drawable.weiquan_placeholder_drawable, view, false);
	}

	/** Shows no image: a load still running for the view is dropped, and its picture goes. */
	public static void clear(ImageView view) {
		Glide.clear(view);
		view.setImageDrawable(null);
	}

	public static void load(Activity activity, String uriString, int placeholder,
			ImageView view, boolean skipMemoryCache) {
		load(Glide.with(activity), uriString, placeholder, view, skipMemoryCache);
	}
	
	public static void load(Fragment fragment, String uriString, int placeholder,
			ImageView view, boolean skipMemoryCache) {
		load(Glide.with(fragment), uriString, placeholder, view, skipMemoryCache);
	}
	
	private static void load(com.bumptech.glide.RequestManager glide, String uriString, int placeholder,
			ImageView view, boolean skipMemoryCache) {
		// DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk;
		// passing skipMemoryCache as true makes each load read from disk or the network.
		glide.load(uriString)
			.skipMemoryCache(skipMemoryCache)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.placeholder(placeholder)
			.into(view);
	}

	public static void load(Activity activity, String uriString, Target<byte[]> target) {
		load(Glide.with(activity), uriString, target);
	}

	public static void load(Fragment fragment, String uriString, Target<byte[]> target) {
		load(Glide.with(fragment), uriString, target);
	}

	private static void load(com.bumptech.glide.RequestManager glide, String uriString, Target<byte[]> target) {
		DrawableTypeRequest<String> builder = glide.load(uriString);
		GenericRequestBuilder<?, ?, ?, byte[]> byteRequest;
		// A substring match anywhere in the URL, so "a.gif?v=1" also takes the GIF branch.
		if (uriString.contains(".gif")) {
			byteRequest = builder.asGif().toBytes();
		} else {
			// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
			byteRequest = builder.asBitmap().toBytes().format(DecodeFormat.PREFER_RGB_565);
		}
		// Byte results always bypass the memory cache but are still kept on disk.
		byteRequest.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.weiquan_placeholder_drawable)
				.into(target);
	}

	/**
	 * downloadOnly hands the target the cached file instead of a decoded image.
	 */
	public static void download(Activity activity, String uriString, Target<File> target) {
		Glide.with(activity)
				.load(uriString)
				.downloadOnly(target);
	}
}

/*
 * Stand-in for the Volley fork's NetworkImageView: shows the default image, then the bitmap the
 * loader fetches for the latest URL set (or the error image when that fails).
 */
package com.android.volley.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class NetworkImageView extends ImageView {
	private String mUrl;
	private int mDefaultImageId;
	private int mErrorImageId;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
	}

	public void setErrorImageResId(int errorImage) {
		mErrorImageId = errorImage;
	}

	public void setImageUrl(final String url, ImageLoader imageLoader) {
		mUrl = url;
		if (mDefaultImageId != 0) {
			setImageResource(mDefaultImageId);
		} else {
			setImageBitmap(null);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Loads at once, unlike Volley, which waits for layout; an older request is not cancelled,
		// but its answer is dropped by the url checks.
		imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onSuccess(ImageLoader.ImageContainer container, boolean isImmediate) {
				if (url.equals(mUrl)) {
					setImageBitmap(container.getBitmap());
				}
			}

			@Override
			public void onError(VolleyError error) {
				if (url.equals(mUrl) && mErrorImageId != 0) {
					setImageResource(mErrorImageId);
				}
			}
		});
	}
}

/*
 * Stand-in for the Volley fork's ImageLoader: fetches an image URL on the request pool, decodes it
 * with BitmapFactory and answers on the main looper.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Listener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import java.util.concurrent.Executor;

public class ImageLoader {
	public interface ImageListener {
		void onSuccess(ImageContainer container, boolean isImmediate);

		void onError(VolleyError error);
	}

	public static class ImageContainer {
		private final Bitmap bitmap;

		ImageContainer(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	private final Executor executor;

	public ImageLoader(Executor executor) {
		this.executor = executor;
	}

	public void get(final String url, final ImageListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Request<Bitmap>(Request.Method.GET, url, new Listener<Bitmap>() {
			@Override
			public void onSuccess(final Bitmap bitmap) {
				main.post(new Runnable() {
					@Override
					public void run() {
						// isImmediate is always false because nothing is cached and each get
						// fetches again, unlike Volley, which answers a cached bitmap at once with
						// true.
						listener.onSuccess(new ImageContainer(bitmap), false);
					}
				});
			}

			@Override
			public void onError(final VolleyError error) {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onError(error);
					}
				});
			}
		}) {
			@Override
			protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
				if (bitmap == null) {
					throw new IllegalArgumentException("not an image: " + url);
				}
				return Response.success(bitmap, response);
			}
		});
	}
}

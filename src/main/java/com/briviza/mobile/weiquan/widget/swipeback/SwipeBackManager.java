/*
 * Stores activity screenshots as JPEG files in a cache directory, one file per long id named by
 * its decimal value, and reads or deletes them by the same id. getActivityScreenshot draws the
 * window's decor view into a bitmap. It returns null instead of failing on out-of-memory or stack
 * overflow errors. get, put and remove each end with System.gc().
 */
package com.briviza.mobile.weiquan.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.briviza.mobile.weiquan.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SwipeBackManager {

	private static final String DIR_NAME_SWIPEBACK_CACHE = "swipeback";

	private final File mCacheDir;

	public SwipeBackManager(Context context) {
		mCacheDir = UIUtils.getBestCacheDir(context, DIR_NAME_SWIPEBACK_CACHE);
	}

	public Bitmap get(long id) {
		Bitmap bitmap = null;
		File f = new File(mCacheDir, String.valueOf(id));
		if (f.exists()) {
			try {
				// A decode that runs out of memory is swallowed and yields null, the same result
				// as a missing file.
				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			} catch (OutOfMemoryError e) {
			} finally {
				System.gc();
			}
		}
		return bitmap;
	}

	public void put(long id, Bitmap bitmap) {
		// Null or recycled bitmaps are ignored and no file is written.
		if (bitmap == null || bitmap.isRecycled()) return;
		try {
			OutputStream os = new FileOutputStream(new File(mCacheDir, String.valueOf(id)));
			// Quality is 75. The bitmap is recycled right after, so the caller must not use it
			// after put.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
			bitmap.recycle();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}
	
	public boolean remove(long id) {
		boolean removed = false;
		File f = new File(mCacheDir, String.valueOf(id));
		if(f.exists()) {
			try {
				// Returns false both when no file existed and when delete fails.
				removed = f.delete();
			} finally {
				System.gc();
			}
		}
		return removed;
	}

	public Bitmap getActivityScreenshot(Activity activity) {
		Bitmap bitmap = null;
		try {
			bitmap = getActivityScreenshotInternal(activity);
		} catch (OutOfMemoryError e) {
		} catch (StackOverflowError e) {
		}
		return bitmap;
	}

	private Bitmap getActivityScreenshotInternal(Activity activity) {
		Bitmap b = null;
		if (activity != null) {
			final Window w = activity.getWindow();
			final View view = w.getDecorView();
			int width = view.getWidth();
			int height = view.getHeight();
			// A view not yet laid out has zero size and gives null.
			if (width > 0 && height > 0) {
				// ARGB_4444 uses 2 bytes a pixel, half of ARGB_8888; e.g. 1080x1920 takes about 4
				// MB.
				b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
				Rect frame = new Rect();
				view.getWindowVisibleDisplayFrame(frame);
				Canvas c = new Canvas(b);
				view.draw(c);
				Paint paint = new Paint();
				paint.setColor(Color.TRANSPARENT);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				// Clears the strip above the visible display frame, such as the status bar area.
				// SRC_IN with a transparent paint makes those pixels transparent.
				c.drawRect(frame.left, 0, frame.right, frame.top, paint);

			}
		}
		return b;
	}
}

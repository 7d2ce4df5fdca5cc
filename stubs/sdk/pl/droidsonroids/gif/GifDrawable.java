/*
 * Stand-in for android-gif-drawable's GifDrawable: decodes and draws the first frame only (no
 * animation); bytes that are no image throw IOException.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable {
	private final Bitmap mFrame;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public GifDrawable(byte[] bytes) throws IOException {
		mFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// BitmapFactory also accepts PNG or JPEG bytes here, while the library's GifDrawable
		// throws its GifIOException for data that is not a GIF.
		if (mFrame == null) {
			throw new IOException("not an image");
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(mFrame, null, getBounds(), mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return mFrame.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mFrame.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}

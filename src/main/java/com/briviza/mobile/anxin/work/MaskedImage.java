/*
 * Draws the drawable, then masks it with the bitmap from createBitmap using DST_IN. Only pixels
 * where the mask is opaque stay visible, weakened by the mask's alpha. Subclasses supply the mask
 * shape. The mask is cached and rebuilt only when it is missing or recycled.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private static final Xfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap cachedBitmap;
	private Paint paint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract Bitmap createBitmap();

	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return;
		
		// Any exception thrown while drawing is caught and printed with the view id, so the
		// frame's content is skipped instead of crashing the app.
		try {
			if (paint == null) {
				paint = new Paint();
				paint.setFilterBitmap(false);
				paint.setXfermode(xfermode);
			}

			// The offscreen layer keeps DST_IN limited to this view's content; without it the mask
			// would also clear what lies beneath.
			int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(),
					null, Canvas.ALL_SAVE_FLAG);
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
			if ((this.cachedBitmap == null) || (this.cachedBitmap.isRecycled()))
				this.cachedBitmap = createBitmap();

			// The mask is drawn unscaled from the top-left corner, so createBitmap should return a
			// bitmap as large as the view.
			canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, this.paint);
			canvas.restoreToCount(saveCount);

		} catch (Exception e) {
			System.out.println("Attempting to draw with recycled bitmap. View ID = " + getId());
		}

	}

}

/*
 * Circular image view. Its createBitmap override draws a black anti-aliased oval that fills the
 * view's current width and height on a transparent ARGB_8888 bitmap, so a square view gives a
 * circle and a 100x60 view gives an ellipse.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片
 */
public class AnxinCircularImage extends MaskedImage {
	@Override
	public Bitmap createBitmap() {
		// Needs a laid-out view, because Bitmap.createBitmap throws when width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.BLACK);

		canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), p);
		return bitmap;
	}
	
    public AnxinCircularImage(Context context) {
        super(context);  
    }
    
    public AnxinCircularImage(Context context, AttributeSet attrs) {  
         super(context, attrs);  
    }
    
    public AnxinCircularImage(Context context, AttributeSet attrs, int defStyle) {  
         super(context, attrs, defStyle);  
    } 
}

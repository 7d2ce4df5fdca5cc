/*
 * Draws a ring-shaped progress indicator in three layers: a full background ring, then an arc from
 * twelve o'clock sweeping clockwise in proportion to progress out of max, then, if enabled, the
 * whole percentage centred in the view. Colours, ring width, text size, max, text visibility and
 * stroke-or-fill style are read once from XML attributes in the constructor and never change after
 * that. Only progress changes, through setProgress, which clamps the value and schedules a redraw.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the progress, with the percentage in its middle. setProgress may be
 * called from any thread.
 */
public class AnxinRoundProgressBar extends View {
	/**
	 * Style value for an outlined arc; any other style value draws a filled pie wedge instead.
	 */
	private static final int STROKE = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int roundColor;
	private final int roundProgressColor;
	private final float roundWidth;
	private final int textColor;
	private final float textSize;
	private final int max;
	private final boolean textIsDisplayable;
	private final int style;
	/**
	 * Written by setProgress on any thread and read by onDraw on the UI thread; volatile makes the
	 * latest write visible to the next draw.
	 */
	private volatile int progress;

	public AnxinRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.AnxinRoundProgressBar);
		roundColor = a.getColor(StyleableResources.AnxinRoundProgressBar_roundColor, 0xFFD3D3D3);
		roundProgressColor = a.getColor(StyleableResources.AnxinRoundProgressBar_roundProgressColor, 0xFF1E88E5);
		roundWidth = a.getDimension(StyleableResources.AnxinRoundProgressBar_roundWidth, 5);
		textColor = a.getColor(StyleableResources.AnxinRoundProgressBar_anxin_textColor, 0xFF1E88E5);
		textSize = a.getDimension(StyleableResources.AnxinRoundProgressBar_anxin_textSize, 15);
		max = a.getInteger(StyleableResources.AnxinRoundProgressBar_progress_max, 100);
		textIsDisplayable = a.getBoolean(StyleableResources.AnxinRoundProgressBar_textIsDisplayable, true);
		style = a.getInt(StyleableResources.AnxinRoundProgressBar_style, STROKE);
		a.recycle();
	}

	public void setProgress(int progress) {
		// Clamped to 0..max, so with max 100 a call with 130 stores 100 and a call with -5 stores
		// 0.
		this.progress = Math.max(0, Math.min(progress, max));
		// postInvalidate queues the redraw on the UI thread, so this is valid off it as well.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centre and radius come from the width alone. The radius is pulled in by half the stroke
		// so the stroke's outer edge touches the bounds: width 100 and roundWidth 5 give centre 50
		// and radius 47.5.
		float center = getWidth() / 2f;
		float radius = center - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(center, center, radius, paint);

		RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
		paint.setColor(roundProgressColor);
		paint.setStyle(style == STROKE ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
		// -90 degrees is twelve o'clock, so progress 25 of 100 sweeps 90 degrees to three o'clock;
		// in fill style useCenter joins the arc to the centre as a wedge.
		canvas.drawArc(oval, -90, 360f * progress / max, style != STROKE, paint);

		if (textIsDisplayable) {
			// Integer division truncates, so progress 2 of max 3 shows 66%.
			String text = (progress * 100 / max) + "%";
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// The text is centred horizontally by its measured width and lowered by half the text
			// size to sit roughly on the centre line.
			canvas.drawText(text, center - paint.measureText(text) / 2, center + textSize / 2, paint);
		}
	}
}

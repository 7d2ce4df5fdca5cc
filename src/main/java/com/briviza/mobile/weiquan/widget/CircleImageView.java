/*
 * Draws a network image clipped to the largest circle centred in the view, scaled with centre-crop
 * so the image fills that circle.
 */
package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.image.NetworkImageView;

/**
 * A network image drawn within the largest circle that fits the view.
 */
public class CircleImageView extends NetworkImageView {

    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes: a 100×60 view gets radius
        // 30 at (50, 30).
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Restoring undoes the clip for whatever draws afterwards.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }

}

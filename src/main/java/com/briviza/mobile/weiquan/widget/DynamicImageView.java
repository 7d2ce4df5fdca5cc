/*
 * Rebuilds its children on each update into rows of three equal-width, centre-cropped images
 * loaded through GlideUtils, each row 90 dp tall with 2 dp margins. A null or empty list leaves it
 * hidden.
 */
package com.briviza.mobile.weiquan.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;

import java.util.List;

/**
 * The images of a say, three to a row; gone when it has none.
 */
public class DynamicImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateView(List<String> images) {
        removeAllViews();
        setVisibility(images == null || images.isEmpty() ? GONE : VISIBLE);
        if (images == null) {
            return;
        }
        int height = DeviceUtils.dip2px(getContext(), 90);
        int margin = DeviceUtils.dip2px(getContext(), 2);
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on. With 5 images the second row holds
            // two cells, each still a third wide because the weight sum stays 3.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row, LayoutParams.MATCH_PARENT, height);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(margin, margin, margin, margin);
            row.addView(image, params);
            // The context is cast to Activity, so this view must be inflated with an Activity
            // context.
            GlideUtils.updateImage((Activity) getContext(), images.get(i), image);
        }
    }

}

/*
 * Builds a vertical title, an image grid and a grey 12 sp count line in code, and fills all three
 * from one QuanItemModel on each updateView.
 */
package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.bean.QuanItemModel;

/**
 * A say in a user's list: its title, its images and its comment count.
 */
public class UIPanelView extends LinearLayout {

    private final TextView titleView;
    private final DynamicImageView imageView;
    private final TextView countView;

    public UIPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        // Passed null attributes, which DynamicImageView's only constructor takes. The grid starts
        // vertical and hides itself when the model has no images.
        imageView = new DynamicImageView(context, null);
        addView(imageView);
        countView = new TextView(context);
        countView.setTextSize(12);
        countView.setTextColor(Color.GRAY);
        addView(countView);
    }

    public void updateView(QuanItemModel model) {
        titleView.setText(model.getTitle());
        imageView.updateView(model.getImg());
        // The count is the format argument of the string resource, so the resource's placeholder
        // must match the type that getComment_count returns.
        countView.setText(getContext().getString(R.string.str_index_anxin_module_comment_count, model.getComment_count()));
    }

}

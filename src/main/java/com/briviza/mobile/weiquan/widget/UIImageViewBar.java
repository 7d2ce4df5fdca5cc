/*
 * Replaces its children on each setItems with one 30 dp square CircleImageView per face URL,
 * loaded through GlideUtils.updateAvatar. A null list only clears the bar.
 */
package com.briviza.mobile.weiquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;

import java.util.List;

/**
 * A row of small round avatars, one for each face URL.
 */
public class UIImageViewBar extends LinearLayout {

    public UIImageViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<String> faces) {
        removeAllViews();
        if (faces == null) {
            return;
        }
        // Converted on every call, so the size follows the current density.
        int size = DeviceUtils.dip2px(getContext(), 30);
        for (String face : faces) {
            CircleImageView avatar = new CircleImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Every avatar, including the last, carries the 4 dp right margin.
            params.rightMargin = DeviceUtils.dip2px(getContext(), 4);
            addView(avatar, params);
            GlideUtils.updateAvatar(face, avatar);
        }
    }

}

/*
 * Converts dp to pixels by the display density and reads the screen width, both from the context's
 * display metrics.
 */
package com.briviza.mobile.weiquan.utils;

import android.content.Context;

/**
 * Screen sizes and dp conversions.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds half up: 247.5 px becomes 248.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}

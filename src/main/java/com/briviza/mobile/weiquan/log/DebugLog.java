/*
 * Wraps the android.util.Log levels v, d, i and w so that each writes only while Config.isDebug()
 * is true.
 */
package com.briviza.mobile.weiquan.log;

import android.util.Log;

import com.briviza.mobile.weiquan.constants.Config;

/**
 * Logs through android.util.Log only while Config is in debug mode.
 */
public class DebugLog {

    /**
     * The tag used by v, the one method without a tag argument.
     */
    private static final String TAG = "weiquan";

    /**
     * Static methods only, so no instances are made.
     */
    private DebugLog() {
    }

    public static void v(String msg) {
        if (Config.isDebug()) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (Config.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Config.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (Config.isDebug()) {
            Log.w(tag, msg);
        }
    }

}

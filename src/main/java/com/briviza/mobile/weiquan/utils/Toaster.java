package com.briviza.mobile.weiquan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; they may be asked for from any thread (JsonUtils shows one while parsing in the
 * background) and are shown on the main thread.
 */
public class Toaster {

    private Toaster() {
    }

    public static void show(final Context context, final String text) {
        // Posted even from the main thread, so the toast always shows on a later loop turn and
        // never within this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

}

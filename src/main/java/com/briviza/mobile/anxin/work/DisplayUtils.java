/*
 * Converts density-independent lengths to whole pixels for the current screen.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;

public class DisplayUtils {
	/** Converts dp to pixels, rounded. */
	public static int toPixels(Context context, float dp) {
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

/*
 * Stand-in for the Youmi offers-wall SDK: keeps the browser settings; the wall itself is never
 * shown.
 */
package net.youmi.android.offers;

public class OffersBrowserConfig {
	static String titleText;
	static int titleBackgroundColor;
	static boolean pointsLayoutVisible;

	public static void setBrowserTitleText(String text) {
		titleText = text;
	}

	public static void setBrowserTitleBackgroundColor(int color) {
		titleBackgroundColor = color;
	}

	public static void setPointsLayoutVisibility(boolean visible) {
		pointsLayoutVisible = visible;
	}
}

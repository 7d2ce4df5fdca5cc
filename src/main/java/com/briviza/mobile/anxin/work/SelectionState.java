package com.briviza.mobile.anxin.work;

/**
 * The ids last picked by the pickers, and the star images of a customer-service rate.
 */
public class SelectionState {
	/**
	 * These are static and not final, so every screen shares them for the life of the process and
	 * any class may overwrite them. Each is null until set.
	 */
	public static String coverFunctionId;
	public static String searchFunctionId;
	public static String indexAreaId;
	public static String hometownAreaId;
	public static String locationAreaId;
	public static String nowPlaceAreaId;
	public static String areaId;
	public static String registerAreaId;
	public static String subscribeAreaId;

	/** Indexed by rate, 0 to 10, in half stars. */
	public static int[] rateStarImages = { DrawableResources.anxin_home_stars_0,
			DrawableResources.anxin_home_stars_0_1, DrawableResources.anxin_home_stars_1,
			DrawableResources.anxin_home_stars_1_2, DrawableResources.anxin_home_stars_2,
			DrawableResources.anxin_home_stars_2_3, DrawableResources.anxin_home_stars_3,
			DrawableResources.anxin_home_stars_3_4, DrawableResources.anxin_home_stars_4,
			DrawableResources.anxin_home_stars_4_5, DrawableResources.anxin_home_stars_5 };
}

/*
 * Exposes three color resource ids from R as constants with the same names.
 */
package com.briviza.mobile.anxin.work;

public final class ColorResources {

    public static final int transparent = R.color.transparent;
    public static final int gold = R.color.gold;
    public static final int LightGray = R.color.LightGray;


}

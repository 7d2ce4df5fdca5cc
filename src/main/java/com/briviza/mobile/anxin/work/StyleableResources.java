/*
 * Describes the AnxinRoundProgressBar styleable as an array of eight attribute ids, plus the index
 * of each attribute within that array.
 */
package com.briviza.mobile.anxin.work;

public final class StyleableResources {

    public static final int AnxinRoundProgressBar[] = {R.attr.roundColor, R.attr.roundProgressColor,
            R.attr.roundWidth, R.attr.anxin_textColor, R.attr.anxin_textSize, R.attr.progress_max,
            R.attr.textIsDisplayable, R.attr.style};


    /**
     * Each index must equal its attribute's position in the array above, since styled attributes
     * come back in array order. roundColor is element 0 and style is element 7.
     */
    public static final int AnxinRoundProgressBar_roundColor = 0;
    public static final int AnxinRoundProgressBar_roundProgressColor = 1;
    public static final int AnxinRoundProgressBar_roundWidth = 2;
    public static final int AnxinRoundProgressBar_anxin_textColor = 3;
    public static final int AnxinRoundProgressBar_anxin_textSize = 4;
    public static final int AnxinRoundProgressBar_progress_max = 5;
    public static final int AnxinRoundProgressBar_textIsDisplayable = 6;
    public static final int AnxinRoundProgressBar_style = 7;
}

/*
 * Exposes drawable ids from the generated R class as public constants, one per field with the same
 * name, so other classes can refer to drawables through this class. Each value is the R id itself,
 * so renaming or removing a drawable resource breaks compilation here rather than at run time. The
 * fields are grouped only by blank lines. Order and grouping carry no meaning to the code, and
 * adding a drawable needs a matching line here before other classes can use this name.
 */
package com.briviza.mobile.anxin.work;

public final class DrawableResources {

    public static final int anxin_my_border = R.drawable.anxin_my_border;
    /**
     * Star drawables come in single-index names from 0 to 5 and in paired-index names from 0_1 to
     * 4_5, eleven ids in all. Any code that picks one by a computed value must stay within these
     * names.
     */
    public static final int anxin_home_stars_0 = R.drawable.anxin_home_stars_0;

    public static final int anxin_phone = R.drawable.anxin_phone;
    public static final int anxin_home_stars_1 = R.drawable.anxin_home_stars_1;
    public static final int anxin_home_stars_2 = R.drawable.anxin_home_stars_2;
    public static final int anxin_home_stars_3 = R.drawable.anxin_home_stars_3;
    public static final int anxin_home_stars_4 = R.drawable.anxin_home_stars_4;
    public static final int anxin_home_stars_5 = R.drawable.anxin_home_stars_5;
    public static final int anxin_home_stars_0_1 = R.drawable.anxin_home_stars_0_1;
    public static final int anxin_home_stars_1_2 = R.drawable.anxin_home_stars_1_2;
    public static final int anxin_home_stars_2_3 = R.drawable.anxin_home_stars_2_3;
    public static final int anxin_home_stars_3_4 = R.drawable.anxin_home_stars_3_4;
    public static final int anxin_home_stars_4_5 = R.drawable.anxin_home_stars_4_5;

    /**
     * Five button backgrounds, named first through fifth.
     */
    public static final int anxin_first_btn_bg = R.drawable.anxin_first_btn_bg;
    public static final int anxin_second_btn_bg = R.drawable.anxin_second_btn_bg;
    public static final int anxin_third_btn_bg = R.drawable.anxin_third_btn_bg;
    public static final int anxin_fourth_btn_bg = R.drawable.anxin_fourth_btn_bg;
    public static final int anxin_fifth_btn_bg = R.drawable.anxin_fifth_btn_bg;


    public static final int anxin_child_bg = R.drawable.anxin_child_bg;
    public static final int anxin_btn_dismiss_bg = R.drawable.anxin_btn_dismiss_bg;
    public static final int anxin_customer_service_bg = R.drawable.anxin_customer_service_bg;
    public static final int anxin_btn_back_bg_normal = R.drawable.anxin_btn_back_bg_normal;
    public static final int anxin_pop_bg = R.drawable.anxin_pop_bg;
    /**
     * The pop_sure and pop_cannel drawables each come in normal, press and plain variants. The
     * names are spelled exactly as the resources, so keep "cannel" when referring to them.
     */
    public static final int anxin_pop_sure_bg_normal = R.drawable.anxin_pop_sure_bg_normal;
    public static final int anxin_pop_sure_bg_press = R.drawable.anxin_pop_sure_bg_press;
    public static final int anxin_pop_cannel_bg_normal = R.drawable.anxin_pop_cannel_bg_normal;
    public static final int anxin_pop_cannel_bg_press = R.drawable.anxin_pop_cannel_bg_press;
    public static final int anxin_pop_sure_bg = R.drawable.anxin_pop_sure_bg;
    public static final int anxin_pop_cannel_bg = R.drawable.anxin_pop_cannel_bg;
    public static final int anxin_phone_icon = R.drawable.anxin_phone_icon;
    public static final int anxin_arrow_left = R.drawable.anxin_arrow_left;
    public static final int anxin_arrow_right = R.drawable.anxin_arrow_right;
    public static final int anxin_mz_none_bg = R.drawable.anxin_mz_none_bg;
    public static final int anxin_btn_back_bg = R.drawable.anxin_btn_back_bg;
    public static final int anxin_kf_refresh_btn_bg = R.drawable.anxin_kf_refresh_btn_bg;
    public static final int anxin_avatar_default = R.drawable.anxin_avatar_default;


    /**
     * These ids lack the anxin_ prefix used above. They still resolve through the same R class.
     */
    public static final int arrow = R.drawable.arrow;
    public static final int listnot_result = R.drawable.listnot_result;
    public static final int selector_item = R.drawable.selector_item;
    public static final int progressbar_bg = R.drawable.progressbar_bg;
    public static final int btn_back_bg_normal = R.drawable.btn_back_bg_normal;
}

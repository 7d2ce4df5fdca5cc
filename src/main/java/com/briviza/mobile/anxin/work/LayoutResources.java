/*
 * Exposes layout ids from the generated R class as public constants with the same names. Each
 * value is the R id itself, so renaming or removing a layout breaks compilation here.
 */
package com.briviza.mobile.anxin.work;

public final class LayoutResources {

    public static final int anxin_activity_change = R.layout.anxin_activity_change;

    public static final int anxin_activity_quick_find_job = R.layout.anxin_activity_quick_find_job;

    public static final int anxin_activity_place = R.layout.anxin_activity_place;
    public static final int anxin_activity_industry = R.layout.anxin_activity_industry;
    public static final int anxin_function = R.layout.anxin_function;
    public static final int anxin_activity_nowstates = R.layout.anxin_activity_nowstates;
    /**
     * AreaExpandableAdapter inflates this layout for group rows and finds the title at
     * IdResources.group. It inflates anxin_item for child rows, with the text at IdResources.item.
     */
    public static final int anxin_group = R.layout.anxin_group;
    public static final int anxin_item = R.layout.anxin_item;
    public static final int anxin_gift_list_item = R.layout.anxin_gift_list_item;
    public static final int anxin_gift_pop = R.layout.anxin_gift_pop;
    public static final int anxin_my_gift_item = R.layout.anxin_my_gift_item;
    public static final int anxin_popwindow_item = R.layout.anxin_popwindow_item;
    public static final int anxin_activity_customer_gift = R.layout.anxin_activity_customer_gift;
    public static final int anxin_activity_customer_service_none = R.layout.anxin_activity_customer_service_none;
    public static final int anxin_salary_item = R.layout.anxin_salary_item;
    public static final int anxin_activity_customer_service_detail = R.layout.anxin_activity_customer_service_detail;
    public static final int anxin_sex_spinner_item_dropdown = R.layout.anxin_sex_spinner_item_dropdown;


    /**
     * These ids lack the anxin_ prefix but resolve through the same R class.
     */
    public static final int listfooter_more = R.layout.listfooter_more;
    public static final int list_head = R.layout.list_head;
}

/*
 * Orders market items newest first by their add-time strings, placing items without a time after
 * every dated one.
 */
package com.briviza.mobile.weiquan.compator;

import android.text.TextUtils;

import com.briviza.mobile.weiquan.bean.MarketBean;

import java.util.Comparator;

/**
 * 
 * Description:「商店新品排序」
 * 
 */
public class MarketDateComparator implements Comparator<MarketBean> {

    /**
     * 
     * Description: 「商店新品排序」
     * 
     */
    @Override
    public int compare(MarketBean lhs, MarketBean rhs) {
        String lhsDate = lhs.getAdd_time();
        String rhsDate = rhs.getAdd_time();
        // Times compare as plain strings in reverse, so the order follows time only when all
        // values share one fixed-width format; lhs "20" and rhs "19" give a negative result,
        // putting lhs first.
        if (!TextUtils.isEmpty(lhsDate) && !TextUtils.isEmpty(rhsDate)) {
            return rhsDate.compareTo(lhsDate);// 新品在前
        }
        // An item without a date goes last, on either side.
        return TextUtils.isEmpty(lhsDate) == TextUtils.isEmpty(rhsDate) ? 0 : TextUtils.isEmpty(lhsDate) ? 1 : -1;
    }

}

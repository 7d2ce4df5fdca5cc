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
        if (!TextUtils.isEmpty(lhsDate) && !TextUtils.isEmpty(rhsDate)) {
            return lhsDate.compareTo(rhsDate);
        }
        return -1;
    }

}

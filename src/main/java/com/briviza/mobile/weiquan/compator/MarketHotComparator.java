package com.briviza.mobile.weiquan.compator;

import android.text.TextUtils;

import com.briviza.mobile.weiquan.bean.MarketBean;

import java.util.Comparator;

/**
 * 
 * Description:「商店人气排序」
 * 
 */
public class MarketHotComparator implements Comparator<MarketBean> {

    /**
     * 
     * Description:「商店人气排序」
     * 
     */
    @Override
    public int compare(MarketBean lhs, MarketBean rhs) {
        String lhsWantNum = lhs.getWantbuy_count();
        String rhsWantNum = rhs.getWantbuy_count();
        if (!TextUtils.isEmpty(lhsWantNum) && !TextUtils.isEmpty(rhsWantNum)) {
            double lhsHotNum = Double.valueOf(lhsWantNum);
            double rhsHotNum = Double.valueOf(rhsWantNum);
            if (lhsHotNum > rhsHotNum) {// 降序
                return -1;
            } else if (lhsHotNum < rhsHotNum) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;
    }

}

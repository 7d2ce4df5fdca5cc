package com.briviza.mobile.weiquan.compator;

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
        // Counts are parsed as numbers, so "12" ranks above "3.5". Text that is not a number
        // throws NumberFormatException and aborts the sort.
        Double lhsHotNum = MarketPriceAscComparator.number(lhs.getWantbuy_count());
        Double rhsHotNum = MarketPriceAscComparator.number(rhs.getWantbuy_count());
        if (lhsHotNum != null && rhsHotNum != null) {
            // A higher count sorts first.
            if (lhsHotNum > rhsHotNum) {// 降序
                return -1;
            } else if (lhsHotNum < rhsHotNum) {
                return 1;
            } else {
                return 0;
            }
        }
        // An empty value goes last, on either side.
        return (lhsHotNum == null) == (rhsHotNum == null) ? 0 : lhsHotNum == null ? 1 : -1;
    }

}

package com.briviza.mobile.weiquan.compator;

import com.briviza.mobile.weiquan.bean.MarketBean;

import java.util.Comparator;

/**
 * 
 * Description:「商品价格降序排序」
 * 
 */
public class MarketPriceDescComparator implements Comparator<MarketBean> {

    /**
     * 
     * Description:「商品价格降序排序」
     * 
     */
    @Override
    public int compare(MarketBean lhs, MarketBean rhs) {
        Double lhsPrice = MarketPriceAscComparator.number(lhs.getC_price());
        Double rhsPrice = MarketPriceAscComparator.number(rhs.getC_price());
        if (lhsPrice != null && rhsPrice != null) {
            // A higher price sorts first. Empty prices still go last.
            if (lhsPrice > rhsPrice) {
                return -1;
            } else if (lhsPrice < rhsPrice) {
                return 1;
            } else {
                return 0;
            }
        }
        // An empty value goes last, on either side.
        return (lhsPrice == null) == (rhsPrice == null) ? 0 : lhsPrice == null ? 1 : -1;
    }

}

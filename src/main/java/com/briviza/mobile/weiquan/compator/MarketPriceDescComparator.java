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
        Double lhsInt = MarketPriceAscComparator.number(lhs.getC_price());
        Double rhsInt = MarketPriceAscComparator.number(rhs.getC_price());
        if (lhsInt != null && rhsInt != null) {
            if (lhsInt > rhsInt) {
                return -1;
            } else if (lhsInt < rhsInt) {
                return 1;
            } else {
                return 0;
            }
        }
        // An empty value goes last, on either side.
        return (lhsInt == null) == (rhsInt == null) ? 0 : lhsInt == null ? 1 : -1;
    }

}

package com.briviza.mobile.weiquan.compator;

import android.text.TextUtils;

import com.briviza.mobile.weiquan.bean.MarketBean;

import java.util.Comparator;

/**
 * 
 * Description:「商品价格上升排序」
 * 
 */
public class MarketPriceAscComparator implements Comparator<MarketBean> {

    /**
     * 
     * Description:「商品价格上升排序」
     * 
     */
    @Override
    public int compare(MarketBean lhs, MarketBean rhs) {
        // Prices are compared as numbers, not text. For example, "9.9" sorts before "10".
        Double lhsPrice = number(lhs.getC_price());
        Double rhsPrice = number(rhs.getC_price());
        if (lhsPrice != null && rhsPrice != null) {
            if (lhsPrice > rhsPrice) {
                return 1;
            } else if (lhsPrice < rhsPrice) {
                return -1;
            } else {
                return 0;
            }
        }
        // An empty price goes last, on either side.
        return (lhsPrice == null) == (rhsPrice == null) ? 0 : lhsPrice == null ? 1 : -1;
    }

    /** The number the text holds, or null when it is empty. */
    static Double number(String text) {
        // Shared by the other market comparators. Non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(text) ? null : Double.valueOf(text);
    }

}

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
        Double lhsInt = number(lhs.getC_price());
        Double rhsInt = number(rhs.getC_price());
        if (lhsInt != null && rhsInt != null) {
            if (lhsInt > rhsInt) {
                return 1;
            } else if (lhsInt < rhsInt) {
                return -1;
            } else {
                return 0;
            }
        }
        // An empty price goes last, on either side.
        return (lhsInt == null) == (rhsInt == null) ? 0 : lhsInt == null ? 1 : -1;
    }

    /** The number the text holds, or null when it is empty. */
    static Double number(String text) {
        return TextUtils.isEmpty(text) ? null : Double.valueOf(text);
    }

}

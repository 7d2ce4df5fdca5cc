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
        String lhsPrice = lhs.getC_price();
        String rhsPrice = rhs.getC_price();
        if (!TextUtils.isEmpty(lhsPrice) && !TextUtils.isEmpty(rhsPrice)) {
            double lhsInt = Double.valueOf(lhsPrice);
            double rhsInt = Double.valueOf(rhsPrice);
            if (lhsInt > rhsInt) {
                return 1;
            } else if (lhsInt < rhsInt) {
                return -1;
            } else {
                return 0;
            }
        }
        return 1;
    }

}

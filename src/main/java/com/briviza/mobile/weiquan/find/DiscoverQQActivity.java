/*
 * Fills the recharge screen's hooks for QQ coins: the title and hint strings, the QQ pay type and
 * order type constants, and the order data that DiscoverPrams builds from the account and gid.
 */
package com.briviza.mobile.weiquan.find;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.find.request.DiscoverPrams;

/**
 * Q币充值: the recharge screen for a QQ number; the order stays unpaid.
 */
public class DiscoverQQActivity extends DiscoverTariffeActivity {

    @Override
    protected int getTitleId() {
        return R.string.discover_qq_title;
    }

    @Override
    protected int getHintId() {
        return R.string.discover_qq_hint;
    }

    @Override
    protected String getPayType() {
        return PAY_TYPE_QQB;
    }

    @Override
    protected String getOrderType() {
        return ORDER_TYPE_QQB;
    }

    @Override
    protected String getOrderData(String account, String gid) {
        return DiscoverPrams.getQbJsonPrams(account, gid);
    }
}

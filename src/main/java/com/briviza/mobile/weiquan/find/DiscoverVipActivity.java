/*
 * Reuses the recharge screen for member accounts and overrides only its title, hint, offer kind,
 * order type and order data. Loading, choosing and ordering all run in the parent class.
 */
package com.briviza.mobile.weiquan.find;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.find.request.DiscoverPrams;

/**
 * 心悦会员: the recharge screen for a member account; the order stays unpaid.
 */
public class DiscoverVipActivity extends DiscoverTariffeActivity {

    @Override
    protected int getTitleId() {
        return R.string.discover_vip_title;
    }

    @Override
    protected int getHintId() {
        return R.string.discover_vip_hint;
    }

    @Override
    protected String getPayType() {
        return PAY_TYPE_VIP;
    }

    @Override
    protected String getOrderType() {
        return ORDER_TYPE_VIP;
    }

    @Override
    protected String getOrderData(String account, String gid) {
        return DiscoverPrams.getVIPJsonPrams(account, gid);
    }
}

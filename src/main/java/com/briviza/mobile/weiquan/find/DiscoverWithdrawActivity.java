package com.briviza.mobile.weiquan.find;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.find.model.DiscoverPayCommonInfo;
import com.briviza.mobile.weiquan.find.request.DiscoverRequest;
import com.briviza.mobile.weiquan.find.utils.JsonUtil;

/**
 * 积分提现: the points chosen go to an Alipay account (Amount); the server refuses more points than
 * the user has, and its answer brings the points left.
 */
public class DiscoverWithdrawActivity extends DiscoverTariffeActivity {

    @Override
    protected int getTitleId() {
        return R.string.discover_withdraw_title;
    }

    @Override
    protected int getHintId() {
        return R.string.discover_withdraw_hint;
    }

    @Override
    protected String getPayType() {
        return PAY_TYPE_AMOUNT;
    }

    /**
     * Withdrawal places no order, so getOrderType and getOrderData are not used here.
     */
    @Override
    protected void sendOrder(String account, DiscoverPayCommonInfo.Goods goods) {
        String user_id = AppContext.getInstance().getCurrentUserId();
        // Tagged TASK_CONF and parsed as offers, so onSuccess refreshes the points and offers and
        // shows the server's message.
        mRequest.addRequest(new DiscoverRequest.GetDiscoverWithdrawRequest(user_id, account, goods.getPrice()),
                new PayTask(TASK_CONF, JsonUtil.RESULT_TYPE_DISCOVER_PAY_INFO, this));
    }
}

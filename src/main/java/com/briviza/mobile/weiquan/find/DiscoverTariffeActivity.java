/*
 * Loads the offers of one kind and the user's points when the screen opens, then lets the user
 * type an account, pick one offer and send an order for it. Both requests go to the background
 * queue with a PayTask that parses the reply into the model named by its type constant. Both
 * answers return to onSuccess, which tells them apart by task name. The protected getters and
 * sendOrder are what subclasses override to change the title, hint, offer kind and the order sent.
 * mGoods holds the offers in the same order as the list rows.
 */
package com.briviza.mobile.weiquan.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.find.constants.AppFindConstants;
import com.briviza.mobile.weiquan.find.model.DiscoverOrderInfo;
import com.briviza.mobile.weiquan.find.model.DiscoverPayCommonInfo;
import com.briviza.mobile.weiquan.find.pay.PayConstants;
import com.briviza.mobile.weiquan.find.request.DiscoverPrams;
import com.briviza.mobile.weiquan.find.request.DiscoverRequest;
import com.briviza.mobile.weiquan.find.utils.JsonUtil;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费充值: the offers of this kind (PayConf), the number to recharge, and an order for the offer
 * chosen (AddOrder). Paying is a billing service that this build doesn't hold: the order stays
 * unpaid and the screen says so. The Q币, VIP and withdrawal screens change the kind and the order.
 */
public class DiscoverTariffeActivity extends SwipeBackActivity implements AppFindConstants,
        View.OnClickListener, VolleyCallback {
    /**
     * Task names that onSuccess uses to choose how to read an answer; any successful answer not
     * named TASK_ORDER is read as offer info.
     */
    static final String TASK_CONF = "conf";
    static final String TASK_ORDER = "order";

    protected RequestManager.RequestController mRequest;
    /**
     * Indexed like the list rows: row n of the ListView is mGoods.get(n), which onClick relies on.
     */
    private List<DiscoverPayCommonInfo.Goods> mGoods = new ArrayList<DiscoverPayCommonInfo.Goods>();
    private ArrayAdapter<String> mAdapter;
    private TextView mIntegralView;
    private TextView mStateView;
    private EditText mAccountView;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_pay_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        // Must run after setContentView, since it looks up views in that layout.
        ensureUi();
        String user_id = AppContext.getInstance().getCurrentUserId();
        // The offer kind comes from getPayType, so each subclass loads its own offers through this
        // same request.
        mRequest.addRequest(new DiscoverRequest.GetDiscoverPayRequest(user_id, getPayType()),
                new PayTask(TASK_CONF, JsonUtil.RESULT_TYPE_DISCOVER_PAY_INFO, this));
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(getTitleId());
        mIntegralView = (TextView) findViewById(R.id.discover_pay_integral);
        mStateView = (TextView) findViewById(R.id.discover_pay_state);
        mAccountView = (EditText) findViewById(R.id.discover_pay_account);
        mAccountView.setHint(getHintId());
        mListView = (ListView) findViewById(R.id.discover_pay_list);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.discover_pay_submit).setOnClickListener(this);
    }

    protected int getTitleId() {
        return R.string.discover_tariffe_title;
    }

    protected int getHintId() {
        return R.string.discover_phone_hint;
    }

    protected String getPayType() {
        return PAY_TYPE_PHONE;
    }

    protected String getOrderType() {
        return ORDER_TYPE_PHONE;
    }

    /**
     * Builds the order's data from the typed account and the chosen offer's gid; subclasses swap
     * in their own builder.
     */
    protected String getOrderData(String account, String gid) {
        return DiscoverPrams.getPhoneJsonPrams(account, gid);
    }

    /** Places the order for the offer; it is paid by nothing here. */
    protected void sendOrder(String account, DiscoverPayCommonInfo.Goods goods) {
        String user_id = AppContext.getInstance().getCurrentUserId();
        // The price comes from the chosen offer; the order type and data come from the overridable
        // getters, and the pay type is the PayConstants value.
        mRequest.addRequest(new DiscoverRequest.DiscoverPayRequest(user_id, getOrderType(), goods.getPrice(), "0",
                        getOrderData(account, goods.getGid()), PayConstants.PAY_TYPE_ALIPAY),
                new PayTask(TASK_ORDER, JsonUtil.RESULT_TYPE_DISCOVER_ORDER_INFO, this));
    }

    @Override
    public void onClick(View v) {
        String account = mAccountView.getText().toString().trim();
        // When no row is chosen, the position is negative, and the check below treats that like an
        // empty account.
        int checked = mListView.getCheckedItemPosition();
        // The upper bound keeps the get below inside mGoods.
        if (TextUtils.isEmpty(account) || checked < 0 || checked >= mGoods.size()) {
            mStateView.setText(R.string.discover_choose);
        } else {
            sendOrder(account, mGoods.get(checked));
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // A refused answer of either task shows only the server's message and leaves the offers
        // and points as they were.
        if (!result.isSuccess()) {
            mStateView.setText(result.getMessage());
        } else if (TASK_ORDER.equals(taskName)) {
            DiscoverOrderInfo order = (DiscoverOrderInfo) result.getData();
            // Puts the order id and total into the unpaid-order text.
            mStateView.setText(getString(R.string.discover_order_unpaid, order.getOrder_id(), order.getTotal_price()));
        } else {
            // The offers, and the points, which a withdrawal's answer brings anew with its message.
            DiscoverPayCommonInfo info = (DiscoverPayCommonInfo) result.getData();
            mIntegralView.setText(getString(R.string.discover_integral, info.getIntegral()));
            // A missing list becomes empty, so the loop below and onClick's size check still work.
            mGoods = info.getList() != null ? info.getList() : new ArrayList<DiscoverPayCommonInfo.Goods>();
            // Cleared before the rows change, so a choice made among the old offers doesn't select
            // a new offer at the same position.
            mListView.clearChoices();
            mAdapter.clear();
            for (DiscoverPayCommonInfo.Goods goods : mGoods) {
                mAdapter.add(goods.getName());
            }
            mStateView.setText(result.getMessage());
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Network or parse failures of either task show this one fixed message.
        mStateView.setText(R.string.discover_failed);
    }

    static class PayTask extends ResultTask {
        private final String type;

        PayTask(String taskName, String type, VolleyCallback callback) {
            super(taskName, callback);
            this.type = type;
        }

        @Override
        public Result doInBackground(String content) {
            // type picks which model JsonUtil.parse builds for onSuccess to cast: offer info for
            // TASK_CONF and order info for TASK_ORDER.
            return JsonUtil.parse(content, type);
        }
    }
}

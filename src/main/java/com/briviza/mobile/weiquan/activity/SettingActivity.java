/*
 * A page of rows that all share one click listener. In onClick, rows open to anyone are tested
 * first (feedback, rating, update check, about), then logout on the login row. Any other row while
 * logged out opens login; while logged in, each opens the user's own page. The update check
 * compares the server's version string with the app's version name and opens the download URL on
 * any difference.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.UpdateBean;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * The "more pages": the user's own pages (which need a login), feedback, rating, the update check,
 * about, and log in or out.
 */
public class SettingActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback {
    /**
     * Every id here gets this activity as its click listener, and onClick decides what each one
     * does.
     */
    private static final int[] ROWS = {R.id.setting_user, R.id.setting_like, R.id.setting_quan, R.id.setting_message,
            R.id.setting_remind, R.id.setting_feedback, R.id.setting_rate, R.id.setting_update, R.id.setting_about,
            R.id.setting_login};

    private TextView mLoginView;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_setting_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.account_setting);
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        mLoginView = (TextView) findViewById(R.id.setting_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume so the label is current after returning from the login page.
        mLoginView.setText(AppContext.getInstance().isLogin() ? R.string.account_logout : R.string.account_login);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once per click, so every branch sees the same login state.
        boolean isLogin = AppContext.getInstance().isLogin();
        if (id == R.id.setting_feedback) {
            JumpUtils.startFeedBackAction(this);
        } else if (id == R.id.setting_rate) {
            JumpUtils.startWebRateAction(this);
        } else if (id == R.id.setting_update) {
            mRequest.addRequest(new WeiQuanRequest.CheckUpdateRequest(),
                    new JsonTask("", JsonUtils.RESULT_TYPE_UPDATE, this));
        } else if (id == R.id.setting_about) {
            JumpUtils.startRelationAction(this);
        } else if (id == R.id.setting_login && isLogin) {
            // Logging out updates the label directly, since onResume does not run again here.
            AppContext.getInstance().logout();
            mLoginView.setText(R.string.account_login);
        } else if (!isLogin) {
            // the login row, and the user's own pages while logged out
            JumpUtils.startLoginAction(this);
        } else if (id == R.id.setting_user) {
            JumpUtils.startUserDetailAction(this);
        } else if (id == R.id.setting_like) {
            JumpUtils.startUserLikeAction(this);
        } else if (id == R.id.setting_quan) {
            JumpUtils.startUserQuanAction(this);
        } else if (id == R.id.setting_message) {
            JumpUtils.startMessageAction(this);
        } else if (id == R.id.setting_remind) {
            JumpUtils.startRemindAction(this);
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        UpdateBean update = (UpdateBean) result.getData();
        if (!result.isSuccess() || update == null) {
            Toaster.show(this, result.getMessage());
        } else if (update.getVersion().equals(AppContext.getInstance().getVersionName())) {
            Toaster.show(this, R.string.account_latest);
        } else {
            Toaster.show(this, getString(R.string.account_new_version, update.getVersion()));
            JumpUtils.startWebViewAction(this, update.getUrl());
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // The only request here is the update check, so a network failure only shows this toast.
        Toaster.show(this, R.string.account_network_error);
    }
}

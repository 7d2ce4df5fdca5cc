/*
 * Two login paths feed one reply handler. The phone form sends LoginRequest directly. The social
 * buttons start SharePresenter's authorisation, whose onComplete callback forwards the platform
 * name and the account's profile in a ThirdLoginRequest. Both replies are parsed as
 * RESULT_TYPE_LOGIN and reach onSuccess, which stores the User in AppContext and finishes on
 * success. The toolbar's extra button opens registration, and onRestart closes the screen when the
 * user comes back logged in.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.presenter.OnUMAuthListener;
import com.briviza.mobile.weiquan.presenter.SharePresenter;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.UIToolBar;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by phone and password, or by a QQ, Weibo or WeChat account; the user is kept by AppContext
 * and the screen closes, back to where the user was. Links to register and to reset the password.
 */
public class LoginActivity extends SwipeBackActivity implements View.OnClickListener, OnUMAuthListener, VolleyCallback {
    private EditText mPhoneView;
    private EditText mPasswordView;
    private SharePresenter mSharePresenter;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_login_layout);
        mRequest = RequestManager.queue().useBackgroundQueue();
        mSharePresenter = new SharePresenter(this);
        // The presenter reports completed authorisations back through onComplete on this activity.
        mSharePresenter.setOnUMAuthListener(this);
        ensureUi();
    }

    private void ensureUi() {
        UIToolBar toolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        toolBar.setTitle(R.string.account_login);
        toolBar.setButtonText(R.string.account_register);
        toolBar.showOtherButton(true);
        toolBar.setOtherClickListener(this);
        mPhoneView = (EditText) findViewById(R.id.login_phone);
        mPasswordView = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from registering, which logs the new user in.
        if (AppContext.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A view that matches none of the ids falls through to the last branch, which is the
        // toolbar's other button, labelled for registering.
        int id = v.getId();
        if (id == R.id.login_submit) {
            String phone = mPhoneView.getText().toString().trim();
            // The phone is trimmed but the password is not, so spaces at either end of the
            // password are sent as part of it.
            String password = mPasswordView.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                Toaster.show(this, R.string.account_input_empty);
                return;
            }
            mRequest.addRequest(new WeiQuanRequest.LoginRequest(phone, password),
                    new JsonTask("", JsonUtils.RESULT_TYPE_LOGIN, this));
        } else if (id == R.id.login_forget) {
            JumpUtils.startForgetPwdAction(this);
        } else if (id == R.id.login_qq) {
            mSharePresenter.startQQTask();
        } else if (id == R.id.login_weibo) {
            mSharePresenter.startSinaTask();
        } else if (id == R.id.login_weixin) {
            mSharePresenter.startWeiXinTask();
        } else {
            JumpUtils.startRegisterAction(this);
        }
    }

    /** The platform account is signed in: its uid and profile go to the server as oauth_data. */
    @Override
    public void onComplete(SHARE_MEDIA platform, String uid, Map<String, Object> map) {
        // The profile map is copied so that adding uid leaves the caller's map untouched. A null
        // map becomes an empty one, so oauth_data holds at least the uid.
        Map<String, Object> oauth = map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
        oauth.put("uid", uid);
        WeiQuanRequest.ThirdLoginRequest request =
                new WeiQuanRequest.ThirdLoginRequest(platform.name().toLowerCase(), new Gson().toJson(oauth));
        mRequest.addRequest(request, new JsonTask("", JsonUtils.RESULT_TYPE_LOGIN, this));
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // A success flag with null data counts as a failure and shows the server's message
        // instead.
        if (result.isSuccess() && result.getData() != null) {
            // The user is stored in AppContext before the screen closes, so the screen returned to
            // can read the logged-in state.
            AppContext.getInstance().setUser((User) result.getData());
            Toaster.show(this, R.string.account_login_success);
            finish();
        } else {
            Toaster.show(this, result.getMessage());
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Transport failures show a generic network message; the typed input stays in place for
        // another try.
        Toaster.show(this, R.string.account_network_error);
    }
}

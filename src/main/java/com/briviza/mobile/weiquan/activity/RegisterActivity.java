/*
 * Runs a chain of three requests. Send-code asks for a code for the phone. Submit first checks the
 * inputs, then sends the code check. When the check succeeds, onSuccess reads the fields again and
 * sends either the reset or the register request. All three answers are parsed as login results. A
 * refused answer stops the chain with the server's message, and a successful last step stores the
 * new user (register only), shows a toast and finishes.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * Registers a phone, or with the extra state=true resets its password: a code is sent to the phone
 * and checked, then the account is created (and logged in) or its password changed.
 */
public class RegisterActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback {
    /**
     * Names for the three steps: code sent, code checked, account created or reset.
     */
    private static final String TASK_CODE = "code";
    private static final String TASK_TEST = "test";
    private static final String TASK_SUBMIT = "submit";

    /**
     * Read from the "state" extra; when absent it is false, which means register mode.
     */
    private boolean isReset;
    private EditText mPhoneView;
    private EditText mCodeView;
    private EditText mPasswordView;
    private EditText mNickView;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_register_layout);
        isReset = getIntent().getBooleanExtra("state", false);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(isReset ? R.string.account_reset : R.string.account_register);
        mPhoneView = (EditText) findViewById(R.id.register_phone);
        mCodeView = (EditText) findViewById(R.id.register_code);
        mPasswordView = (EditText) findViewById(R.id.register_password);
        mNickView = (EditText) findViewById(R.id.register_nick);
        // The nickname is hidden in reset mode and is not required there.
        mNickView.setVisibility(isReset ? View.GONE : View.VISIBLE);
        Button submit = (Button) findViewById(R.id.register_submit);
        submit.setText(isReset ? R.string.account_reset_button : R.string.account_register);
        submit.setOnClickListener(this);
        findViewById(R.id.register_send).setOnClickListener(this);
    }

    /**
     * Trims the text, so a field holding only spaces counts as empty.
     */
    private String text(EditText view) {
        return view.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only two views have this listener, so any click that is not send-code is submit.
        if (v.getId() == R.id.register_send) {
            if (TextUtils.isEmpty(text(mPhoneView))) {
                Toaster.show(this, R.string.account_input_empty);
                return;
            }
            // Every call is read as a login answer: Regist answers the new user, the others code and msg only.
            mRequest.addRequest(new WeiQuanRequest.QuanCodeRequest(text(mPhoneView), !isReset),
                    new JsonTask(TASK_CODE, JsonUtils.RESULT_TYPE_LOGIN, this));
        } else {
            // && binds tighter than ||, so the nickname is tested only when registering.
            if (TextUtils.isEmpty(text(mPhoneView)) || TextUtils.isEmpty(text(mCodeView))
                    || TextUtils.isEmpty(text(mPasswordView)) || !isReset && TextUtils.isEmpty(text(mNickView))) {
                Toaster.show(this, R.string.account_input_empty);
                return;
            }
            // Submitting starts with the code check; the real request is sent from onSuccess once
            // the check passes.
            mRequest.addRequest(new WeiQuanRequest.QuanTestCodeRequest(text(mPhoneView), text(mCodeView)),
                    new JsonTask(TASK_TEST, JsonUtils.RESULT_TYPE_LOGIN, this));
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // A refusal at any step shows the message and sends nothing further, so the user must tap
        // again.
        if (!result.isSuccess()) {
            Toaster.show(this, result.getMessage());
        } else if (TASK_CODE.equals(taskName)) {
            Toaster.show(this, R.string.account_code_sent);
        } else if (TASK_TEST.equals(taskName)) {
            // The code is right: now register, or reset the password with it.
            String phone = text(mPhoneView);
            // Fields are read again at this point, so edits made while the check was pending are
            // what gets sent. A reset sends the code again; a register sends the nickname instead.
            mRequest.addRequest(isReset
                    ? new WeiQuanRequest.QuanResetRequest(phone, text(mCodeView), text(mPasswordView))
                    : new WeiQuanRequest.QuanRegisterRequest(phone, text(mPasswordView), text(mNickView)),
                    new JsonTask(TASK_SUBMIT, JsonUtils.RESULT_TYPE_LOGIN, this));
        } else {
            // Only registering logs in with the returned user; a reset leaves the login state as
            // it was.
            if (!isReset) {
                AppContext.getInstance().setUser((User) result.getData());
            }
            Toaster.show(this, isReset ? R.string.account_reset_success : R.string.account_register_success);
            finish();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Every step shares this one message, and the chain restarts only from a new tap.
        Toaster.show(this, R.string.account_network_error);
    }
}

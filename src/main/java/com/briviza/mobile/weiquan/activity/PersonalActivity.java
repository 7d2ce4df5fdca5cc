/*
 * Shows one user's profile and says, and lets the reader send that user a letter. Three kinds of
 * request share the base's controller and return to one onSuccess and onFailure, told apart by
 * task name. The profile fills the toolbar and header views, and the letter answer shows its
 * message and clears the box on success. Anything else is a page of says, handed to the base and
 * then to showPage.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.PersonalAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.CircleImageView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * A user's page (userId): the user, the user's says a page at a time, and a letter to the user,
 * which a logged-out reader is sent to login for.
 */
public class PersonalActivity extends ListActivity implements View.OnClickListener {
    /**
     * Task names that route each answer; any name other than the letter and user ones is handled
     * as a page of says.
     */
    private static final String TASK_USER = "user";
    private static final String TASK_SAYS = "says";
    private static final String TASK_LETTER = "letter";

    /**
     * The page owner's id from the intent; the reader's id is taken from AppContext at each
     * request.
     */
    private String userId;

    private UIToolBar mToolBar;
    private CircleImageView mAvatarView;
    private TextView mNameView;
    private TextView mSignView;
    private EditText mLetterText;
    private PersonalAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate along with the adapter, since the loading code uses both.
        userId = getIntent().getStringExtra("userId");
        mAdapter = new PersonalAdapter(this);
        super.onCreate(savedInstanceState);

        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        mAvatarView = (CircleImageView) findViewById(R.id.personal_avatar);
        mNameView = (TextView) findViewById(R.id.personal_name);
        mSignView = (TextView) findViewById(R.id.personal_signature);
        mLetterText = (EditText) findViewById(R.id.personal_letter_text);
        findViewById(R.id.personal_letter_send).setOnClickListener(this);

        // The views are looked up before this first refresh because onRefresh reads mNameView.
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weiquan_personal_layout;
    }

    @Override
    protected ListAdapter creatListAdapter() {
        return mAdapter;
    }

    private void sendUserRequest() {
        // Only the owner's id goes with an empty second argument; onSuccess reads the answer's
        // data as a User.
        mRequest.addRequest(new WeiQuanRequest.GetUserInfoRequest(userId, "", TAG),
                new JsonTask(TASK_USER, JsonUtils.RESULT_TYPE_LOGIN, this));
    }

    @Override
    protected void onCallLoadTask() {
        String user_id = AppContext.getInstance().getCurrentUserId();
        // Both the reader's id and the owner's id are sent, with page mPageNo.
        mRequest.addRequest(new WeiQuanRequest.GetUserSayRequest(user_id, userId, mPageNo + "", TAG),
                new JsonTask(TASK_SAYS, JsonUtils.RESULT_TYPE_SAY_LIST, this));
    }

    /** A reload (the first, a pull or a retry): the user again if not shown yet, and the says from page 1. */
    @Override
    public void onRefresh() {
        // The name text is the marker: it stays empty after a failed profile answer, so the next
        // reload asks again.
        if (mNameView.length() == 0) {
            sendUserRequest();
        }
        super.onRefresh();
    }

    /** The letter: a logged-out reader is sent to login. */
    @Override
    public void onClick(View v) {
        if (!AppContext.getInstance().isLogin()) {
            JumpUtils.startLoginAction(this);
        } else {
            // The text is sent as typed; the box is cleared only when the server reports success.
            mRequest.addRequest(new WeiQuanRequest.SendUserLetterRequest(AppContext.getInstance().getCurrentUserId(),
                    userId, mLetterText.getText().toString()), new JsonTask(TASK_LETTER, "", this));
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        if (TASK_LETTER.equals(taskName)) {
            // The server's message is shown whether or not the letter went through.
            Toaster.show(this, result.getMessage());
            if (result.isSuccess()) {
                mLetterText.setText("");
            }
        } else if (TASK_USER.equals(taskName)) {
            if (result.isSuccess()) {
                User user = (User) result.getData();
                // The nick name titles both the toolbar and the header.
                mToolBar.setTitle(user.getNick_name());
                mNameView.setText(user.getNick_name());
                mSignView.setText(user.getSignature());
                GlideUtils.updateAvatar(user.getUser_face(), mAvatarView);
            } else {
                Toaster.show(this, result.getMessage());
            }
        } else {
            // Only says answers reach the base, so its paging state follows the says alone.
            super.onSuccess(taskName, result);
            showPage(mAdapter, result);
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // A failed letter only shows a toast; failed user and says requests go to the base's
        // handling.
        if (TASK_LETTER.equals(taskName)) {
            Toaster.show(this, R.string.weiquan_letter_failed);
            return;
        }
        super.onFailure(taskName, exception);
    }
}

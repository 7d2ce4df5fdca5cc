/*
 * Shows the logged-in user's profile and saves changes to it. The user kept in settings is shown
 * at once, and then the server's copy is fetched and shown when it arrives. Each save sends its
 * own request on the background queue with a task name, and onSuccess uses that name to tell which
 * answer came back. On success the changed field is written into mUser, which is then stored
 * through AppContext. A photo goes from the gallery picker through onActivityResult and is copied
 * into the cache directory before it is uploaded.
 */
package com.briviza.mobile.weiquan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.core.RequestManager;
import com.android.volley.image.NetworkImageView;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.SettingUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The logged-in user's profile, fresh from the server: the photo (picked from the gallery and
 * uploaded), the nick name, the signature and the password, each changed on its own.
 */
public class UserDetailActivity extends SwipeBackActivity implements View.OnClickListener, VolleyCallback {
    /**
     * Request code for the gallery picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PHOTO = 1;
    /**
     * Each task name is handed to a JsonTask and compared again in onSuccess. TASK_PASS is never
     * compared: the password answer reaches the final else branch there, and so would any other
     * name.
     */
    private static final String TASK_INFO = "info";
    private static final String TASK_PHOTO = "photo";
    private static final String TASK_NICK = "nick";
    private static final String TASK_SIGN = "sign";
    private static final String TASK_PASS = "pass";

    /**
     * Starts as the stored user and is replaced by the server's copy after TASK_INFO. Each
     * successful save changes one of its fields, and it is stored again after every successful
     * answer.
     */
    private User mUser;
    private NetworkImageView mFaceView;
    private EditText mNickView;
    private EditText mSignView;
    private EditText mOldPassView;
    private EditText mNewPassView;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_user_detail_layout);
        mUser = SettingUtils.getUser(this);
        mRequest = RequestManager.queue().useBackgroundQueue();
        ensureUi();
        // Shows the stored values before the request goes out, so the fields are filled while the
        // fresh copy loads.
        showUser();
        // RESULT_TYPE_LOGIN makes the result's data a User, which onSuccess casts when it handles
        // TASK_INFO.
        mRequest.addRequest(new WeiQuanRequest.GetUserInfoRequest(mUser.getUser_id(), mUser.getUser_name(), TAG),
                new JsonTask(TASK_INFO, JsonUtils.RESULT_TYPE_LOGIN, this));
    }

    private void ensureUi() {
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.account_user_detail);
        mFaceView = (NetworkImageView) findViewById(R.id.user_face);
        mFaceView.setDefaultImageResId(R.drawable.ic_default_avatar);
        mNickView = (EditText) findViewById(R.id.user_nick);
        mSignView = (EditText) findViewById(R.id.user_sign);
        mOldPassView = (EditText) findViewById(R.id.user_old_pass);
        mNewPassView = (EditText) findViewById(R.id.user_new_pass);
        findViewById(R.id.user_face_layout).setOnClickListener(this);
        findViewById(R.id.user_nick_save).setOnClickListener(this);
        findViewById(R.id.user_sign_save).setOnClickListener(this);
        findViewById(R.id.user_pass_save).setOnClickListener(this);
    }

    private void showUser() {
        mFaceView.setImageUrl(mUser.getUser_face(), RequestManager.loader().useDefaultLoader().obtain());
        mNickView.setText(mUser.getNick_name());
        mSignView.setText(mUser.getSignature());
    }

    private static String text(EditText view) {
        // Trims the text, so a field holding only spaces counts as empty. Saved values are also
        // sent trimmed.
        return view.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // A save button whose field is empty fails its branch and falls through to the toast. For
        // example, a nick of "   " trims to "", isEmpty is true, and account_input_empty is shown.
        int id = v.getId();
        String userId = mUser.getUser_id();
        if (id == R.id.user_face_layout) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
        } else if (id == R.id.user_nick_save && !TextUtils.isEmpty(text(mNickView))) {
            // The answer has no data, so onSuccess reads the new nick back from the field itself.
            mRequest.addRequest(new WeiQuanRequest.UpdateNameRequest(userId, text(mNickView)), new JsonTask(TASK_NICK, "", this));
        } else if (id == R.id.user_sign_save && !TextUtils.isEmpty(text(mSignView))) {
            mRequest.addRequest(new WeiQuanRequest.UpdateSignRequest(userId, text(mSignView)), new JsonTask(TASK_SIGN, "", this));
        } else if (id == R.id.user_pass_save && !TextUtils.isEmpty(text(mOldPassView)) && !TextUtils.isEmpty(text(mNewPassView))) {
            mRequest.addRequest(new WeiQuanRequest.UpdatePasswordRequest(userId, text(mOldPassView), text(mNewPassView)),
                    new JsonTask(TASK_PASS, "", this));
        } else {
            Toaster.show(this, R.string.account_input_empty);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives RESULT_CANCELED, and a result without data or without a Uri is
        // ignored, so nothing is uploaded in those cases.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    /** The picked image is copied to a file, which the multipart request sends. */
    private void uploadPhoto(Uri uri) {
        // The same cache file is used every time, and FileOutputStream truncates it, so each pick
        // replaces the last one whatever the picked image's format.
        File file = new File(getCacheDir(), "face.png");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. Only n bytes are written because the last
            // read may fill less than the 8192-byte buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the copy fails, nothing is uploaded and no toast is shown.
            return;
        }
        mRequest.addRequest(new WeiQuanRequest.UpdatePhotoRequest(mUser.getUser_id(), file.getPath()),
                new JsonTask(TASK_PHOTO, JsonUtils.RESULT_TYPE_UPDATE_PHOTO, this));
    }

    @Override
    protected void onDestroy() {
        // Requests tagged with TAG are cancelled before the screen goes, so their answers do not
        // reach a destroyed activity.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // When the server refuses, its message is shown and mUser is neither changed nor stored.
        if (!result.isSuccess()) {
            Toaster.show(this, result.getMessage());
            return;
        }
        if (TASK_INFO.equals(taskName)) {
            mUser = (User) result.getData();
            showUser();
        } else if (TASK_PHOTO.equals(taskName)) {
            // The photo answer's data is the new face URL, and it is shown at once.
            mUser.setUser_face((String) result.getData());
            mFaceView.setImageUrl(mUser.getUser_face(), RequestManager.loader().useDefaultLoader().obtain());
        } else if (TASK_NICK.equals(taskName)) {
            // The stored nick is whatever the field holds, trimmed, at the moment the answer
            // arrives.
            mUser.setNick_name(text(mNickView));
        } else if (TASK_SIGN.equals(taskName)) {
            mUser.setSignature(text(mSignView));
        } else {
            // The password answer clears both fields; mUser is left as it is.
            mOldPassView.setText("");
            mNewPassView.setText("");
        }
        // AppContext.setUser stores the user and hands its id on. This also runs after a password
        // change, which stores the user unchanged.
        AppContext.getInstance().setUser(mUser);
        // The background info load finishes silently; every save shows account_saved.
        if (!TASK_INFO.equals(taskName)) {
            Toaster.show(this, R.string.account_saved);
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        // Every failed task shows the same toast, and no state changes.
        Toaster.show(this, R.string.account_network_error);
    }
}

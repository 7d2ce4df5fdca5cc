/*
 * onCreate asks the server for the circle's advert. A successful reply with a non-empty "img" URL
 * loads that image, then posts the activity itself as a Runnable to fire after SHOW_MILLIS. Any
 * other outcome calls run at once: a failure, an unsuccessful result, null data or a blank URL.
 * run opens the main screen and finishes, and onDestroy removes the pending post so a closed
 * screen does not jump later.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.core.RequestManager;
import com.android.volley.image.NetworkImageView;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.BaseActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import java.util.Map;

/**
 * The circle's advert: its image for a few seconds, then on to the main screen; without an advert
 * it goes on at once.
 */
public class AdvertActivity extends BaseActivity implements VolleyCallback, Runnable {
    private static final long SHOW_MILLIS = 3000;

    private NetworkImageView mImageView;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_advert_layout);
        mImageView = (NetworkImageView) findViewById(R.id.advert_image);
        RequestManager.queue().useBackgroundQueue().addRequest(new WeiQuanRequest.GetAdvertRequest(),
                new JsonTask("", JsonUtils.RESULT_TYPE_QUAN_ADVERT, this));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(this);
        super.onDestroy();
    }

    /** Goes on to the main screen. */
    @Override
    public void run() {
        // Skips the jump when the screen is already finishing, for example after the user has
        // backed out before the delayed post fires.
        if (!isFinishing()) {
            JumpUtils.startMainAction(this);
            finish();
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // The reply's data is read as a map. An unsuccessful result or null data counts as having
        // no image.
        Object image = result.isSuccess() && result.getData() != null ? ((Map<?, ?>) result.getData()).get("img") : null;
        if (image == null || TextUtils.isEmpty(image.toString())) {
            run();
            return;
        }
        mImageView.setImageUrl(image.toString(), RequestManager.loader().useDefaultLoader().obtain());
        // Until the post fires or onDestroy removes it, the handler holds this activity as the
        // pending Runnable.
        mHandler.postDelayed(this, SHOW_MILLIS);
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        run();
    }
}

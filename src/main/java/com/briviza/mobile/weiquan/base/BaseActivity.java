package com.briviza.mobile.weiquan.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the weiquan screens; TAG names the screen in logs and tags its requests.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * This is the simple class name, for example "UserDetailActivity".
     */
    protected final String TAG = getClass().getSimpleName();

}

package com.briviza.mobile.weiquan.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the weiquan fragments; context is the host, set on attach.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context stays null until the fragment is attached.
        this.context = context;
    }

}

// Not written yet: stands in until its issue (see README)
package com.briviza.mobile.weiquan.fragment;

import android.support.v4.app.Fragment;

public class DetailFragment extends Fragment {

    public static DetailFragment newInstance(String quanId, String style, String tagId) {
        return new DetailFragment();
    }
}

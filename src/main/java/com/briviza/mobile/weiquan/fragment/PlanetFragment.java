// Not written yet: stands in until its issue (see README)
package com.briviza.mobile.weiquan.fragment;

import android.support.v4.app.Fragment;

public class PlanetFragment extends Fragment {

    public static PlanetFragment newInstance(String tagId) {
        return new PlanetFragment();
    }
}

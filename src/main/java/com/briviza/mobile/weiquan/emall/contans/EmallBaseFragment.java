/*
 * Base for pages shown through EmallBaseActivity. It logs every lifecycle callback under the
 * subclass name, reports page start and end to MobclickAgent, and passes navigation requests up to
 * the hosting activity. The page title is written under the "_title" key in onSaveInstanceState,
 * together with the onSaveState hook. It is read back in onActivityCreated, after the
 * onRestoreState hook. Subclasses override handleBackPress to consume back presses before the host
 * pops the stack.
 */
package com.briviza.mobile.weiquan.emall.contans;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briviza.mobile.weiquan.base.BaseFragment;
import com.briviza.mobile.weiquan.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class EmallBaseFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public Activity activity;
    /**
     * Last non-empty title passed to setPageTitle; saved and restored under "_title".
     */
    protected String title;
    public String logTag = "BaseFragment";

    public EmallBaseFragment() {
        // Runs at construction, so even callbacks before onCreate log under the subclass's simple
        // name.
        logTag = this.getClass().getSimpleName();
    }

    /**
     * Hooks for subclasses to write and read their own keys in the same bundle; the base versions
     * do nothing.
     */
    protected void onSaveState(Bundle outState) {}
    protected void onRestoreState(Bundle savedInstanceState) {}

    public void openFragment(Class<? extends EmallBaseFragment> clazz, String title, Bundle args){
        // A null target and request code 0 mean the opened page is not expected to send a result
        // back.
        openFragmentFor(clazz, title, args, null, 0);
    }
    protected void openFragmentFor(Class<? extends EmallBaseFragment> clazz, String title, Bundle args,
                                Fragment targetFragment, int requestCode) {
        FragmentActivity mActivity = getActivity();
        // Does nothing when detached or hosted by an activity that is not an EmallBaseActivity.
        if(mActivity == null || !(mActivity instanceof EmallBaseActivity)) return;
        ((EmallBaseActivity) mActivity).openFragmentFor(clazz,title,args,targetFragment,requestCode);
    }
    /**
     * A null or empty title is ignored, so both the stored title and the activity title keep their
     * old values. A non-empty title is stored even when the fragment is detached, so it is still
     * saved later.
     */
    protected void setPageTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            this.title = title;
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(title);
            }
        }
    }
    /**
     * Defaults: a page counts as top level and does not intercept back.
     */
    public boolean isTopLevel() {return true;}
    public boolean isInterceptingBack() {return false;}
    /**
     * Returning true tells EmallBaseActivity the press was consumed, so it does not pop this page;
     * the default false lets it pop.
     */
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.debug(logTag,"onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // On a fresh start there is no bundle, and neither the hook nor the title restore runs.
        // The subclass hook runs before the title is set.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
            setPageTitle(savedInstanceState.getString("_title"));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.debug(logTag,"onAttach");
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(logTag,"onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(logTag,"onCreate");
        super.onCreate(savedInstanceState);
        // Every page declares an options menu and starts with it visible.
        setHasOptionsMenu(true);
        setMenuVisibility(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(logTag,"onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.debug(logTag,"onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug(logTag,"onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.debug(logTag,"onDetach");
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        Logger.debug(logTag,"onInflate");
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onPause() {
        Logger.debug(logTag,"onPause");
        super.onPause();
        // Paired with onPageStart in onResume under the same logTag, so the analytics page spans
        // resume to pause.
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onResume() {
        Logger.debug(logTag,"onResume");
        super.onResume();
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug(logTag,"onSaveInstanceState");
        // The title is stored before the subclass hook runs, so a subclass that writes "_title"
        // itself would overwrite it.
        outState.putString("_title", title);
        onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Logger.debug(logTag,"onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.debug(logTag,"onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug(logTag,"onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.debug(logTag, "setUserVisibleHint:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

}

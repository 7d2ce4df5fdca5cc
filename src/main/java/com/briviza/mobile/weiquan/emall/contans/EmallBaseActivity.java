/*
 * Hosts a stack of EmallBaseFragment pages through a FragmentNavigator and logs each lifecycle
 * step under the concrete class name. Subclasses call initNavigator with a container id.
 * openFragment and openFragmentFor forward to the navigator and do nothing until it exists. A back
 * press goes first to the top fragment, then pops the stack, and reaches the platform behaviour
 * only when one page or none is left. While alive, the activity is registered with AppManager, and
 * it reports page start and end to MobclickAgent.
 */
package com.briviza.mobile.weiquan.emall.contans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.briviza.mobile.weiquan.app.AppManager;
import com.briviza.mobile.weiquan.base.BaseActivity;
import com.briviza.mobile.weiquan.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class EmallBaseActivity extends BaseActivity{

    /**
     * Null until initNavigator runs; every use below checks for null first.
     */
    private FragmentNavigator navigator;

    /**
     * Replaced in onCreate by the runtime class's simple name, so logs and analytics pages name
     * the subclass rather than this base.
     */
    public String logTag = "BaseActivity";

    protected void initNavigator(int containerId) {
        navigator = FragmentNavigator.create(this,getSupportFragmentManager(), containerId);
    }

    public void openFragment(Class<? extends EmallBaseFragment> clazz, String title, Bundle args){
        if(navigator!=null){
            navigator.open(clazz, title, args);
        }
    }

    public void openFragmentFor(Class<? extends EmallBaseFragment> clazz, String title, Bundle args,
                                Fragment targetFragment, int requestCode) {
        if(navigator!=null){
            navigator.openFor(clazz,title,args,targetFragment,requestCode);
        }
    }

    /**
     * Lets subclasses reach the platform back behaviour directly, bypassing the navigator handling
     * in onBackPressed.
     */
    protected void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(logTag, "onBackPressed");
        // If back-press handling has been intercepted, do nothing.
        if (navigator != null && navigator.getStackSize() > 1) {
            // With two or more pages, the top fragment may consume the press by returning true;
            // otherwise one page is popped. With one page or no navigator, the press goes to the
            // superclass.
            if (!navigator.getTopFragment().handleBackPress()) {
                navigator.popBack();
            }
        } else {superOnBackPressed();}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = getClass().getSimpleName();
        Logger.debug(logTag, "onCreate");
        // 添加Activity到堆栈
        AppManager.getInstance().addActivity(this);
        // The saved stack is restored only if initNavigator was already called before this point.
        if (navigator != null){
            navigator.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "onDestroy");
        // 从栈中移除该Activity
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, not the one that
        // first launched the activity.
        setIntent(intent);
        Logger.debug(logTag, "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(logTag, "onPause");
        // The page end is recorded under the same logTag as onPageStart in onResume, so each
        // analytics page spans resume to pause.
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug(logTag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(logTag, "onResume");
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug(logTag, "onSaveInstanceState");
        // Navigator state is written before calling super so it is inside the bundle the platform
        // stores.
        if (navigator != null) {
            navigator.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(logTag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(logTag, "onStop");
    }
}

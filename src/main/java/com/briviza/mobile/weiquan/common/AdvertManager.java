/*
 * Loads an APK file from a given path at runtime and drives the first activity in its manifest as
 * a plain object through reflection, without the system launching it. loadAPK builds a class
 * loader for the archive, then calls the private helpers in a fixed order: construct, hand over
 * the host activity, run onCreate, then pass the current user id. Every helper throws upward to
 * loadAPK's single catch.
 */
package com.briviza.mobile.weiquan.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.log.DebugLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 
 * Description: 「广告帮助类」
 * 
 */
public class AdvertManager {

    private static final String TAG = "youMiAd";

    public void loadAPK(Activity activity, Bundle savedInstanceState, String dexpath) {
        File dexOutputDir = activity.getDir("dex", Context.MODE_PRIVATE);
        // The parent is the system class loader, not this app's loader, so classes absent from the
        // APK are looked up there and the app's own classes are not reachable through it.
        ClassLoader parent = ClassLoader.getSystemClassLoader();
        DexClassLoader dexClassLoader = new DexClassLoader(dexpath, dexOutputDir.getAbsolutePath(), null, parent);
        try {
            // Reads the archive manifest with its activities; if the file cannot be parsed this
            // returns null and the field access below throws, which the catch absorbs.
            PackageInfo packageArchiveInfo = activity.getPackageManager().getPackageArchiveInfo(dexpath,
                    PackageManager.GET_ACTIVITIES);

            // Only index 0 is used. With no declared activities the method returns without loading
            // anything.
            if (packageArchiveInfo.activities != null && packageArchiveInfo.activities.length > 0) {
                String activityname = packageArchiveInfo.activities[0].name;
                DebugLog.d(TAG, "activityname = " + activityname);
                Class<?> loadClass = dexClassLoader.loadClass(activityname);

                Object instance = newInstance(loadClass); // 获取实例
                // The host activity is injected before onCreate so it is already set when the
                // loaded onCreate runs; if a later step fails, earlier calls are not undone.
                setActivity(loadClass, instance, activity); // 赋值
                onCreate(loadClass, instance, savedInstanceState); // Activity生命周期
                setAdvertUserId(loadClass, instance, AppContext.getInstance().getCurrentUserId()); // 赋值

            }
        } catch (Exception e) {
            // Any loading or reflection failure stops here; it is only printed and the caller gets
            // no signal.
            e.printStackTrace();
        }
    }

    private Object newInstance(Class<?> loadClass) throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        // getConstructor finds only a public no-argument constructor; without one this throws
        // NoSuchMethodException.
        Constructor<?> constructor = loadClass.getConstructor(new Class[] {});
        Object instance = constructor.newInstance(new Object[] {});
        DebugLog.d(TAG, "instance = " + instance);
        return instance;
    }

    private void onCreate(Class<?> loadClass, Object instance, Bundle savedInstanceState) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // getDeclaredMethod sees only methods declared on this class itself, not inherited ones;
        // the same holds for the two setters below.
        Method onCreateMethod = loadClass.getDeclaredMethod("onCreate", new Class[] { Bundle.class });
        onCreateMethod.setAccessible(true);
        onCreateMethod.invoke(instance, new Object[] { savedInstanceState });
        DebugLog.d(TAG, "onCreate = " + instance);
    }

    private void setActivity(Class<?> loadClass, Object instance, Activity activity) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Method setActivityMethod = loadClass.getDeclaredMethod("setActivity", new Class[] { Activity.class });
        setActivityMethod.setAccessible(true);
        setActivityMethod.invoke(instance, new Object[] { activity });
        DebugLog.d(TAG, "setActivity = " + instance);
    }

    private void setAdvertUserId(Class<?> loadClass, Object instance, String advertUserId) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Method setAdvertUserIdMethod = loadClass.getDeclaredMethod("setAdvertUserId", new Class[] { String.class });
        setAdvertUserIdMethod.setAccessible(true);
        setAdvertUserIdMethod.invoke(instance, new Object[] { advertUserId });
        DebugLog.d(TAG, "setAdvertUserId = " + instance);
    }

}

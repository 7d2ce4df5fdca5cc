package com.briviza.mobile.anxin.work;

public interface ReloadCallback {
    void onReload();
}

package com.briviza.mobile.anxin.work;

public interface LoadCallback {
    void onLoad();
}

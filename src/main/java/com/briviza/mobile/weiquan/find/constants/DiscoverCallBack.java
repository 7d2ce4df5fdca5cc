/*
 * One-method callback that signals a change, carrying no data.
 */
package com.briviza.mobile.weiquan.find.constants;

public interface DiscoverCallBack {
    void change();
}

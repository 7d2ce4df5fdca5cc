/*
 * A one-method listener: whoever holds an implementation calls onRefresh when the content should
 * be reloaded.
 */
package com.briviza.mobile.anxin.work;

public interface RefreshCallback {
    void onRefresh();
}

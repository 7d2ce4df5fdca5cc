/*
 * A one-method listener: whoever holds an implementation calls onLoadMore when more items are
 * wanted.
 */
package com.briviza.mobile.anxin.work;

public interface LoadMoreCallback {
    void onLoadMore();
}

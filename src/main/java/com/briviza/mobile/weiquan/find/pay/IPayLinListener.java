/*
 * Callback through which a payment flow reports success with a result string.
 */
package com.briviza.mobile.weiquan.find.pay;

public interface IPayLinListener {
    void paySuccess(String result);
}

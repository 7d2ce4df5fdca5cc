/*
 * Collects discover-screen values: DISCOVER_TYPE strings for item kinds, and for three recharge
 * kinds each a discover type, an order code from "1" to "3" and a pay code, plus an Amount pay
 * type and a request code.
 */
package com.briviza.mobile.weiquan.find.constants;

/**
 * 
 * Description: 发现公用的常量
 * 
 */
public interface AppFindConstants {

    /** 积分墙 **/
    String DISCOVER_INTEGRAL_WALL = "integralWall";

    String DISCOVER_TYPE_OPENAPP = "OpenApp";

    String DISCOVER_TYPE_LINK = "Link";

    String DISCOVER_TYPE_TOQUAN = "ToQuan";

    String DISCOVER_TYPE_TOSAY = "ToSay";

    String DISCOVER_TYPE_CHECKALL = "CheckAll";

    String DISCOVER_TYPE_INTEGRALTOCASH = "IntegralToCash";

    // 话费
    String DISCOVER_TYPE_PAYFORPHONE = "PayForPhone";
    // QQ币
    String DISCOVER_TYPE_PAYFORQQ = "PayForQQ";
    // VIP
    String DISCOVER_TYPE_PAYFORVIP = "PayForVip";
    // 话费
    String ORDER_TYPE_PHONE = "1";
    // QQ币
    String ORDER_TYPE_QQB = "2";
    // VIP
    String ORDER_TYPE_VIP = "3";
    // 话费
    String PAY_TYPE_PHONE = "PHONE";
    // QQ币
    String PAY_TYPE_QQB = "QB";
    // VIP
    String PAY_TYPE_VIP = "VIP";

    // 积分兑现
    String PAY_TYPE_AMOUNT = "Amount";

    // 请求回调
    int request_verify_code = 1;
}

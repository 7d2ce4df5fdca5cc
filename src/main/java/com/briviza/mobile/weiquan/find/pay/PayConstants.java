/*
 * Two public string constants, each naming one payment type.
 */
package com.briviza.mobile.weiquan.find.pay;

public class PayConstants {

	public static final String PAY_TYPE_ALIPAY="alipay";
	public static final String PAY_TYPE_WXPAY="wxpay";
}

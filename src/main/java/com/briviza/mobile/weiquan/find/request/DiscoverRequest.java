/*
 * Holds four request descriptors. Each stores its constructor arguments and, when create() is
 * called, turns them into a StringRequest whose URL comes from a Config builder and whose listener
 * comes from useInterfaceListener(). Three of them build the request without naming a method.
 * DiscoverPayRequest builds a POST and also attaches its data as a form parameter.
 */
package com.briviza.mobile.weiquan.find.request;

import com.android.volley.Request;
import com.android.volley.core.RequestInterface;
import com.android.volley.request.StringRequest;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.constants.Config;

public class DiscoverRequest {

	public static class GetDiscoverDataRequest extends RequestInterface<String, Result> {
		private String user_id;

		public GetDiscoverDataRequest(String user_id) {
			this.user_id = user_id;
		}

		@Override
		public Request<String> create() {
			return new StringRequest(Config.getDiscoverDataUrl(user_id), useInterfaceListener());
		}
	}

	public static class GetDiscoverPayRequest extends RequestInterface<String, Result> {
		private String user_id;
		private String type;

		public GetDiscoverPayRequest(String user_id, String type) {
			this.user_id = user_id;
			this.type = type;
		}

		@Override
		public Request<String> create() {
			return new StringRequest(Config.getDiscoverPayDataUrl(user_id, type), useInterfaceListener());
		}
	}

	public static class DiscoverPayRequest extends RequestInterface<String, Result> {
		private String user_id;
		private String type;
		private String total_price;
		private String integral;
		private String data;
		private String pType;

		/**
		 * The use_integral and d_data arguments are stored as integral and data. Type and pType
		 * are kept as separate values, and all six go unchanged to Config.getDiscoverPayUrl.
		 */
		public DiscoverPayRequest(String user_id, String type, String total_price, String use_integral, String d_data, String pType) {
			this.user_id = user_id;
			this.type = type;
			this.total_price = total_price;
			this.integral = use_integral;
			this.data = d_data;
			this.pType = pType;
		}

		@Override
		public Request<String> create() {
			String url = Config.getDiscoverPayUrl(user_id, type, total_price, integral, data, pType);
			StringRequest request=new StringRequest(Request.Method.POST, url, useInterfaceListener());
			// The data value goes both to the URL builder and into the POST parameter d_data.
			request.addParams("d_data", data);
			return request;
		}
	}

	public static class GetDiscoverWithdrawRequest extends RequestInterface<String, Result> {
		private String user_id;
		private String account;
		private String integral;

		/**
		 * The alipay_user argument is stored as account and passed to the withdraw URL builder
		 * together with user_id and integral.
		 */
		public GetDiscoverWithdrawRequest(String user_id, String alipay_user, String integral) {
			this.user_id = user_id;
			this.account = alipay_user;
			this.integral = integral;
		}

		@Override
		public Request<String> create() {
			return new StringRequest(Config.getDiscoverWithdrawDataUrl(user_id, account, integral), useInterfaceListener());
		}
	}
}

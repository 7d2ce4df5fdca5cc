/*
 * Serializable data holder for an order id and eight p_-prefixed payment fields. Each field has a
 * matching getter and setter that do no checks or conversion, so any value, null included, is
 * stored and returned as given.
 */
package com.briviza.mobile.weiquan.find.pay.alipay;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field therefore changes the identity of the serialized form.
 */
public class AliBeanInfo implements Serializable {

	private String order_id;
	private String p_partner;
	private String p_seller_id;
	private String p_out_trade_no;
	private String p_notify_url;
	/**
	 * The total fee is kept as a String, so its format is whatever the setter was given.
	 */
	private String p_total_fee;
	private String p_it_b_pay;
	private String p_product_name;
	private String p_product_desc;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getP_partner() {
		return p_partner;
	}

	public void setP_partner(String p_partner) {
		this.p_partner = p_partner;
	}

	public String getP_seller_id() {
		return p_seller_id;
	}

	public void setP_seller_id(String p_seller_id) {
		this.p_seller_id = p_seller_id;
	}

	public String getP_out_trade_no() {
		return p_out_trade_no;
	}

	public void setP_out_trade_no(String p_out_trade_no) {
		this.p_out_trade_no = p_out_trade_no;
	}

	public String getP_notify_url() {
		return p_notify_url;
	}

	public void setP_notify_url(String p_notify_url) {
		this.p_notify_url = p_notify_url;
	}

	public String getP_total_fee() {
		return p_total_fee;
	}

	public void setP_total_fee(String p_total_fee) {
		this.p_total_fee = p_total_fee;
	}

	public String getP_it_b_pay() {
		return p_it_b_pay;
	}

	public void setP_it_b_pay(String p_it_b_pay) {
		this.p_it_b_pay = p_it_b_pay;
	}

	public String getP_product_name() {
		return p_product_name;
	}

	public void setP_product_name(String p_product_name) {
		this.p_product_name = p_product_name;
	}

	public String getP_product_desc() {
		return p_product_desc;
	}

	public void setP_product_desc(String p_product_desc) {
		this.p_product_desc = p_product_desc;
	}

}

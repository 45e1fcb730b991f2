/*
 * Plain holder for one order. Every field is a String, including the price and the two status
 * codes.
 */
package com.obtero.hulienet.model;

/**
 * 订单. create_time is in epoch seconds; pay_status "0" unpaid, "1" paid, "2" cancelled; status "0" not shipped, "1" shipped.
 */
public class OrderInfo {

	private String id;
	private String order_number;
	private String title;
	private String address;
	/**
	 * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date. For example,
	 * 1000 becomes 1000000 ms.
	 */
	private String create_time;
	/**
	 * The price is text, so it must be parsed before any arithmetic, and a missing value stays
	 * null.
	 */
	private String price;
	private String express_name;
	private String express_number;
	/**
	 * Compare the codes with equals, for example "1".equals(pay_status). On String, == compares
	 * references, not contents.
	 */
	private String pay_status;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getExpress_number() {
		return express_number;
	}

	public void setExpress_number(String express_number) {
		this.express_number = express_number;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

package com.obtero.hulienet.model;

/**
 * 商品 handed over by the web page. act and price are Strings, as PayActivity reads them with getStringExtra.
 */
public class PayInfo {

	private String id;
	private String act;
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

/*
 * Plain holder for one blacklisted company. BlackListAdapter reads its name, address and trade
 * text for each row.
 */
package com.obtero.hulienet.model;

/**
 * 黑名单中的企业.
 */
public class BlackInfo {

	/**
	 * company_id is not shown in the row; it is carried along with the displayed fields.
	 */
	private String company_id;
	private String company_name;
	private String address;
	private String trade_cn;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}
}

/*
 * Holds the details of one company as ten free-text strings, read and written only through getter
 * and setter pairs. Nothing is parsed, checked or derived, and any unset field is null.
 */
package com.obtero.hulienet.model;

/**
 * 公司信息类（企业详情）
 * 
 */
public class CompanyInfo {
	/**
	 * Named companyname with no underscore, unlike company_name in ApplyInfo and CollectInfo, so
	 * its accessors are getCompanyname and setCompanyname and the names do not line up.
	 */
	private String companyname;
	private String nature_cn;
	private String website;
	private String district_cn;
	private String address;
	private String contents;
	private String trade_cn;
	private String scale_cn;
	/**
	 * currency and registered are both plain strings with no numeric type or unit enforced, so any
	 * arithmetic on them needs the caller to parse them first.
	 */
	private String currency;
	private String registered;

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getScale_cn() {
		return scale_cn;
	}

	public void setScale_cn(String scale_cn) {
		this.scale_cn = scale_cn;
	}

	public String getRegistered() {
		return registered;
	}

	public void setRegistered(String registered) {
		this.registered = registered;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
